/*
 * Kinds of result; declaration order fixes each constant's ordinal.
 */
package app.state;

public enum ResultType {
    ACTION, RESOURCE, ERROR, LONG_TASK
}
