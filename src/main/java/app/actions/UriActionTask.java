/*
 * Wraps one UriAction and a variant number fixed at construction, so that a single ActionProvider
 * invoke call runs one of three static UriAction steps on that action and returns its result.
 */
package app.actions;

import com.braze.ui.actions.UriAction;

import functions.ActionProvider;

public final class UriActionTask implements ActionProvider {

    public final int variant;
    public final UriAction action;

    public UriActionTask(UriAction action, int variant) {
        this.variant = variant;
        this.action = action;
    }

    // The variant picks which UriAction step this task runs.
    @Override
    public final Object invoke() {
        UriAction action = this.action;
        // Variant 0 calls k and variant 1 calls e. Any other value, negative or greater than 1,
        // falls through to c, so an out-of-range variant never throws here.
        switch (variant) {
            case 0:
                return UriAction.k(action);
            case 1:
                return UriAction.e(action);
            default:
                return UriAction.c(action);
        }
    }
}
