/*
 * Error that carries a message, a property map and an optional underlying cause.
 */
package app.telemetry

class ExceptionWithCause(
    message: String,
    map: Map<String, Any?>,
    val cause: Throwable?,
) : ErrorWithProperties(message, map)
