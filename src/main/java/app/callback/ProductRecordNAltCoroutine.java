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
 * Same body as ProductRecordNCoroutine. It records the product with flag "N" and then calls
 * logAddToCart.
 */
public final class ProductRecordNAltCoroutine extends SuspendLambdaBase implements SuspendBlock {
    public final List products;
    public final Product product;
    public final ProductActivity activity;

    public ProductRecordNAltCoroutine(List products, Product product, ProductActivity activity, ContinuationCallback continuation) {
        super(2, continuation);
        this.products = products;
        this.product = product;
        this.activity = activity;
    }

    @Override
    public final ContinuationCallback create(Object v, ContinuationCallback c) {
        Product product = this.product;
        ProductActivity activity = this.activity;
        return new ProductRecordNAltCoroutine(this.products, product, activity, c);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Runs the new instance's body synchronously. Nothing suspends, so the caller always gets
        // Unit back.
        ProductRecordNAltCoroutine coroutine = (ProductRecordNAltCoroutine) this.create((ScopeOwner) p1, (ContinuationCallback) p2);
        UnitValue unit = UnitValue.VALUE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        SuspendState coroutineSuspended = SuspendState.COROUTINE_SUSPENDED;
        // Throws if resumed with a failure, before tracking starts.
        ResultUtils.requireSuccess(o);
        List products = this.products;
        Product product = this.product;
        // Order matters: an exception from track prevents logAddToCart.
        AnalyticsTracker.track(products, product, "N");
        BrazeTracker.logAddToCart(this.activity, product, products);
        return UnitValue.VALUE;
    }
}
