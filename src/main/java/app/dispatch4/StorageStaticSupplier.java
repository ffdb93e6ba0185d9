/*
 * Holds an integer selector and, on each invoke(), calls one of thirty no-argument static methods
 * spread over seven storage classes, returning that method's result directly. Nothing is cached,
 * so repeated calls run the target again.
 */
package app.dispatch4;

import com.braze.storage.e0_2;
import com.braze.storage.g0_2;
import com.braze.storage.h0_2;
import com.braze.storage.p_2;
import com.braze.storage.q;
import com.braze.storage.r_2;
import com.braze.storage.s_2;
import functions.ActionProvider;

/**
 * Calls a no-argument static method of a storage class, selected by {@code kind}.
 */
public final class StorageStaticSupplier implements ActionProvider {

    /**
     * Cases 0 through 28 are explicit; every other value reaches s_2.d() through the default
     * branch.
     */
    public final int kind;

    public StorageStaticSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Cases are grouped by class in order, so kinds 6 to 8 reach g0_2 and kinds 18 to 21 reach
        // q.
        return switch (kind) {
            case 0 -> e0_2.x();
            case 1 -> e0_2.b();
            case 2 -> e0_2.c();
            case 3 -> e0_2.Q();
            case 4 -> e0_2.R();
            case 5 -> e0_2.N();
            case 6 -> g0_2.a();
            case 7 -> g0_2.b();
            case 8 -> g0_2.d();
            case 9 -> h0_2.m();
            case 10 -> h0_2.k();
            case 11 -> h0_2.d();
            case 12 -> h0_2.e();
            case 13 -> h0_2.f();
            case 14 -> h0_2.i();
            case 15 -> p_2.d();
            case 16 -> p_2.b();
            case 17 -> p_2.c();
            case 18 -> q.a();
            case 19 -> q.b();
            case 20 -> q.c();
            case 21 -> q.d();
            case 22 -> r_2.f();
            case 23 -> r_2.d();
            case 24 -> r_2.h();
            case 25 -> r_2.i();
            case 26 -> r_2.j();
            case 27 -> s_2.e();
            case 28 -> s_2.b();
            default -> s_2.d();
        };
    }
}
