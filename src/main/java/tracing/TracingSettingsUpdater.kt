/*
 * A callback whose ctr picks the action. With 0 it writes the interceptor's sample rate and header
 * types into a config map, and any other value attaches the given SDK core to the settings.
 */
package tracing

import headers.InterceptorHeaderType
import headers.InterceptorHeaderTypes
import sdk.SdkCoreApi
import tracer.TracerHeaderType

class TracingSettingsUpdater(@JvmField val settings: TracingSettings, @JvmField val ctr: Int) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (ctr) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                p1 as MutableMap<String, Any?>
                p1["okhttp_interceptor_sample_rate"] = settings.sampler.getSampleRate()
                // Header types from every host are flattened and mapped one to one onto the
                // interceptor enum, and toSet drops duplicates, so two hosts using DATADOG give
                // one entry.
                p1["okhttp_interceptor_header_types"] =
                    InterceptorHeaderTypes(
                        settings.hostHeaderTypes.values.flatten().map {
                            // A list element that is not a TracerHeaderType throws
                            // ClassCastException.
                            when (it as TracerHeaderType) {
                                TracerHeaderType.DATADOG -> InterceptorHeaderType.DATADOG
                                TracerHeaderType.B3 -> InterceptorHeaderType.B3
                                TracerHeaderType.B3MULTI -> InterceptorHeaderType.B3MULTI
                                TracerHeaderType.TRACECONTEXT -> InterceptorHeaderType.TRACECONTEXT
                            }
                        }.toSet()
                    )
            }
            else -> settings.attachSdkCore(p1 as SdkCoreApi)
        }
    }
}
