/*
 * Turns a span's decimal trace id into ULong, with unparsable ids giving 0.
 */
package tracing

import spans.TraceSpan

object TraceIdExtractor : Function1<TraceSpan, ULong> {
    override fun invoke(it: TraceSpan): ULong =
        (it.context().toTraceId().toBigIntegerOrNull()?.toLong() ?: 0L).toULong()
}
