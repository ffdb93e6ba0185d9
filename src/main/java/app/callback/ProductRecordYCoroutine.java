package app.callback;

import co.kr.lorlazo.mainapp.base.Product;
import co.kr.lorlazo.mainapp.view.ProductActivity;
import app.hybrid.BrazeTracker;
import analytics.AnalyticsTracker;
import continuation.ContinuationCallback;
import coroutines.ScopeOwner;
import functions.SuspendBlock;
import intrinsics.SuspendState;
import java.util.List;
import lang.UnitValue;
import results.ResultUtils;
import suspending.SuspendLambdaBase;

/**
 * Records an add-to-cart event flagged "Y" for the product against the list, then sends the same
 * event through logAddToCart.
 */
public final class ProductRecordYCoroutine extends SuspendLambdaBase implements SuspendBlock {
    public final List products;
    public final Product product;
    public final ProductActivity activity;

    public ProductRecordYCoroutine(List products, Product product, ProductActivity activity, ContinuationCallback continuation) {
        super(2, continuation);
        this.products = products;
        this.product = product;
        this.activity = activity;
    }

    @Override
    public final ContinuationCallback create(Object v, ContinuationCallback c) {
        Product product = this.product;
        ProductActivity activity = this.activity;
        return new ProductRecordYCoroutine(this.products, product, activity, c);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Builds a fresh instance through create and runs its body at once. The body never
        // suspends, so the result is always Unit.
        ProductRecordYCoroutine coroutine = (ProductRecordYCoroutine) this.create((ScopeOwner) p1, (ContinuationCallback) p2);
        UnitValue unit = UnitValue.VALUE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        SuspendState coroutineSuspended = SuspendState.COROUTINE_SUSPENDED;
        // Rethrows a failed resume value before any tracking happens.
        ResultUtils.requireSuccess(o);
        List products = this.products;
        Product product = this.product;
        // Tracking comes first, so an exception here skips logAddToCart.
        AnalyticsTracker.track(products, product, "Y");
        BrazeTracker.logAddToCart(this.activity, product, products);
        return UnitValue.VALUE;
    }
}
