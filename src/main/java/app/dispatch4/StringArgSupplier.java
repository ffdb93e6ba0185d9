/*
 * Binds one String argument and an integer selector at construction. On each invoke() it passes
 * that same argument to one of thirty single-parameter static methods across storage and support
 * helpers and returns the result. The argument is handed over as stored, so a null argument
 * reaches the chosen method unchanged.
 */
package app.dispatch4;

import com.braze.storage.p_2;
import com.braze.storage.u_2;
import com.braze.storage.v_2;
import com.braze.storage.x_2;
import com.braze.storage.y_2;
import com.braze.storage.z_2;
import com.braze.support.BrazeFileUtils;
import com.braze.support.BrazeImageUtils;
import com.braze.support.BrazeLogger;
import com.braze.support.DateTimeUtils;
import com.braze.support.JsonUtils;
import com.braze.support.PermissionUtils;
import com.braze.support.ReflectionUtils;
import com.braze.support.ValidationUtils;
import com.braze.support.WebContentUtils;
import functions.ActionProvider;

/**
 * Calls a static method taking one {@link java.lang.String} argument, selected by {@code kind}.
 */
public final class StringArgSupplier implements ActionProvider {

    /**
     * Values 0 to 28 pick explicit cases; anything else goes to WebContentUtils.h.
     */
    public final int kind;
    /**
     * Held as given and reused on every invoke() call.
     */
    public final String argument;

    /**
     * Parameters arrive as argument then kind, while the fields are assigned in the opposite
     * order; the order has no effect because the two assignments are independent.
     */
    public StringArgSupplier(String argument, int kind) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        // For example, with kind 14 the argument goes to BrazeLogger.g(argument), and kind 30
        // falls through to the default branch.
        return switch (kind) {
            case 0 -> p_2.f(argument);
            case 1 -> p_2.k(argument);
            case 2 -> p_2.h(argument);
            case 3 -> p_2.l(argument);
            case 4 -> p_2.m(argument);
            case 5 -> p_2.b(argument);
            case 6 -> u_2.a(argument);
            case 7 -> v_2.a(argument);
            case 8 -> x_2.a(argument);
            case 9 -> y_2.b(argument);
            case 10 -> z_2.a(argument);
            case 11 -> BrazeFileUtils.d(argument);
            case 12 -> BrazeFileUtils.i(argument);
            case 13 -> BrazeImageUtils.p(argument);
            case 14 -> BrazeLogger.g(argument);
            case 15 -> BrazeLogger.c(argument);
            case 16 -> BrazeLogger.e(argument);
            case 17 -> BrazeLogger.a(argument);
            case 18 -> BrazeLogger.h(argument);
            case 19 -> DateTimeUtils.b(argument);
            case 20 -> JsonUtils.b(argument);
            case 21 -> JsonUtils.e(argument);
            case 22 -> PermissionUtils.h(argument);
            case 23 -> ReflectionUtils.b(argument);
            case 24 -> ValidationUtils.k(argument);
            case 25 -> ValidationUtils.i(argument);
            case 26 -> ValidationUtils.a(argument);
            case 27 -> WebContentUtils.g(argument);
            case 28 -> WebContentUtils.l(argument);
            default -> WebContentUtils.h(argument);
        };
    }
}
