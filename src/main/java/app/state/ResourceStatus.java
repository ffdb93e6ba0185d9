/*
 * Resource-related status values; their ordinals key a table in EnumSwitchMaps.
 */
package app.state;

public enum ResourceStatus implements StatusReason {
    NO_RESOURCES,
    NO_INITIAL_RESOURCES,
    NOT_SETTLED_YET,
    UNKNOWN;

}
