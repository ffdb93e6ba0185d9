/*
 * Action-related status values, usable wherever a StatusReason is expected.
 */
package app.state;

public enum ActionStatus implements StatusReason {
    DISABLED,
    NO_ACTION,
    NO_ELIGIBLE_ACTION,
    NO_PREVIOUS_VIEW,
    UNKNOWN;

}
