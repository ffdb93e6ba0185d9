/*
 * Wraps a set of tracing header types as a single value.
 */
package app.telemetry

data class TracingHeaderTypesSet(val types: Set<TracingHeaderType>)
