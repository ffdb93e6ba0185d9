/*
 * Trace propagation styles; B3 and B3MULTI are separate constants with separate ordinals.
 */
package tracing.propagation;

public enum PropagationStyle {
    DATADOG,
    B3,
    B3MULTI,
    TRACECONTEXT,
    HAYSTACK;

}
