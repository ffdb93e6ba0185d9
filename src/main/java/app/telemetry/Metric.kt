/*
 * Metric entry that pairs a message with insertion-ordered extra properties.
 */
package app.telemetry

data class Metric(
    val message: String,
    val additionalProperties: LinkedHashMap<String, Any?>,
) : MetricBase()
