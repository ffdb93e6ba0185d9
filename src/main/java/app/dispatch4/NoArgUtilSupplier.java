/*
 * Defers a call to one of thirty no-argument static methods on storage and support helpers until
 * invoke() runs, choosing the target by the integer kind fixed at construction. Each invoke() call
 * runs the chosen method again and returns its result as is, so nothing is cached between calls.
 */
package app.dispatch4;

import com.braze.storage.s_2;
import com.braze.storage.v_2;
import com.braze.storage.y_2;
import com.braze.support.BrazeFileUtils;
import com.braze.support.BrazeImageUtils;
import com.braze.support.BrazeLogger;
import com.braze.support.DateTimeUtils;
import com.braze.support.IntentUtils;
import com.braze.support.JsonUtils;
import com.braze.support.PackageUtils;
import com.braze.support.PermissionUtils;
import functions.ActionProvider;

/**
 * {@link ActionProvider} whose target is a no-arg static method returning an object,
 * selected by {@code kind}.
 */
public final class NoArgUtilSupplier implements ActionProvider {

    /**
     * Values 0 through 28 select an explicit case; any other value, negative or larger, falls to
     * the default branch.
     */
    public final int kind;

    public NoArgUtilSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // The switch is evaluated on every call; for example kind 19 calls JsonUtils.g(), while
        // kind 29 and kind -1 both reach PermissionUtils.i().
        return switch (kind) {
            case 0 -> s_2.a();
            case 1 -> v_2.a();
            case 2 -> v_2.b();
            case 3 -> v_2.d();
            case 4 -> y_2.b();
            case 5 -> BrazeFileUtils.a();
            case 6 -> BrazeFileUtils.c();
            case 7 -> BrazeFileUtils.e();
            case 8 -> BrazeFileUtils.g();
            case 9 -> BrazeImageUtils.e();
            case 10 -> BrazeImageUtils.w();
            case 11 -> BrazeImageUtils.o();
            case 12 -> BrazeImageUtils.a();
            case 13 -> BrazeImageUtils.n();
            case 14 -> BrazeImageUtils.u();
            case 15 -> BrazeLogger.d();
            case 16 -> DateTimeUtils.c();
            case 17 -> DateTimeUtils.a();
            case 18 -> IntentUtils.a();
            case 19 -> JsonUtils.g();
            case 20 -> JsonUtils.c();
            case 21 -> JsonUtils.a();
            case 22 -> JsonUtils.f();
            case 23 -> PackageUtils.a();
            case 24 -> PermissionUtils.l();
            case 25 -> PermissionUtils.a();
            case 26 -> PermissionUtils.e();
            case 27 -> PermissionUtils.k();
            case 28 -> PermissionUtils.j();
            default -> PermissionUtils.i();
        };
    }
}
