/*
 * Builds an SdkTracer for an SDK core. It logs the tracing-feature-missing message through the
 * core's internal logger and collects tracer settings into a Properties object. It then builds a
 * TracerConfig from those settings with DEFAULT as its second argument. That config, a new
 * SecureRandom and a TracerCallback sampler go to the tracer constructor. The caller's header
 * types set both the extract and the inject propagation styles.
 */
package tracing

import callbacks.TracerCallback
import config.TracerConfig
import handler.DefaultTracerHandler
import logging.LogTarget
import logging.LoggerDefaults
import sdk.SdkCoreApi
import tracer.SdkTracer
import tracer.TracerHeaderType
import tracer.TracerMessages
import java.security.SecureRandom
import java.util.LinkedHashMap
import java.util.Properties

object TracingConfigFactory : Function2<SdkCoreApi, Set<*>, SdkTracer> {
    override fun invoke(sdkCore: SdkCoreApi, tracingHeaderTypes: Set<*>): SdkTracer {
        val sampler = TracerCallback(19)
        arrayOf(TracerHeaderType.DATADOG, TracerHeaderType.TRACECONTEXT).toSet()
        val random = SecureRandom()
        val tags = LinkedHashMap<Any?, Any?>()
        val partialFlushMinSpans = 5

        val feature = sdkCore.getFeature("tracing")
        if (feature != null) {
            feature.unwrap()
            throw ClassCastException()
        }
        LoggerDefaults.log(
            sdkCore.internalLogger(),
            5,
            LogTarget.USER,
            TracerMessages.tracingFeatureMissing,
            null,
            false,
            56
        )

        val properties = Properties()
        val serviceName = sdkCore.serviceName()
        // An empty service name is only logged, and the name is still stored below.
        if (serviceName.length == 0) {
            LoggerDefaults.log(
                sdkCore.internalLogger(),
                5,
                LogTarget.USER,
                TracerMessages.emptyServiceName,
                null,
                false,
                56
            )
        }
        properties.setProperty("service.name", serviceName)
        properties.setProperty("trace.partial.flush.min.spans", partialFlushMinSpans.toString())
        val tagList = ArrayList<String>(tags.size)
        // Each tag becomes key:value and the tags are comma-joined, so {env=prod, v=2} gives
        // "env:prod,v:2".
        for ((key, value) in tags) {
            tagList.add("$key:$value")
        }
        properties.setProperty("tags", tagList.joinToString(","))
        // The sample rate is fixed at 1.0.
        properties.setProperty("trace.sample.rate", 1.0.toString())
        // Joins each header type's toString with commas, and an empty set gives an empty style
        // string.
        val allPropagationStyles = tracingHeaderTypes.joinToString(",")
        properties.setProperty("propagation.style.extract", allPropagationStyles)
        properties.setProperty("propagation.style.inject", allPropagationStyles)

        var config = TracerConfig.DEFAULT
        // The five keys set above make the properties non-empty.
        if (!properties.isEmpty) {
            config = TracerConfig(properties, config)
        }
        return SdkTracer(sdkCore, config, DefaultTracerHandler(), random, sampler)
    }
}
