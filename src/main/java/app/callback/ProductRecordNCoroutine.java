/*
 * Coroutine body that logs an add-to-cart event for a product with the flag N. It sends the event
 * to AnalyticsTracker and then through the BrazeTracker singleton instance.
 */
package app.callback;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import co.kr.lorlazo.mainapp.base.Product;
import co.kr.lorlazo.mainapp.view.ProductActivity;
import app.hybrid.BrazeTracker;
import analytics.AnalyticsTracker;
import java.util.List;

public final class ProductRecordNCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List products;
    public final Product product;
    public final ProductActivity activity;

    public ProductRecordNCoroutine(List products, Product product, ProductActivity activity, Continuation continuation) {
        super(2, continuation);
        this.products = products;
        this.product = product;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object v, Continuation c) {
        Product product = this.product;
        ProductActivity activity = this.activity;
        return new ProductRecordNCoroutine(this.products, product, activity, c);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Runs the body at once and returns Unit, so the body never suspends.
        ProductRecordNCoroutine coroutine = (ProductRecordNCoroutine) this.create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // throwOnFailure rethrows the exception when the coroutine was resumed with a failed
        // Result, so nothing is tracked in that case.
        ResultKt.throwOnFailure(o);
        List products = this.products;
        Product product = this.product;
        // The same products list and product go to both trackers, analytics first.
        AnalyticsTracker.track(products, product, "N");
        BrazeTracker.INSTANCE.logAddToCart(this.activity, product, products);
        return Unit.INSTANCE;
    }
}
