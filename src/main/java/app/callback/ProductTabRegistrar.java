/*
 * Coroutine body that passes five page element ids to ProductActivity.getElementTop, giving each
 * its own ProductCallbackHandler. The calls go out in a fixed order: tab-product-detail,
 * product-detail, product-info, product-reviews, then pr-detail-scroll.
 */
package app.callback;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import co.kr.lorlazo.mainapp.view.ProductActivity;

public final class ProductTabRegistrar extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ProductActivity this$0;

    public ProductTabRegistrar(ProductActivity productActivity, Continuation continuation) {
        super(2, continuation);
        this.this$0 = productActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ProductTabRegistrar(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ProductTabRegistrar) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSingletons = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed result passed in is rethrown before any request is made.
        ResultKt.throwOnFailure(obj);
        // Handler modes run 17 to 21 in id order. The mode number is the only thing that tells the
        // five handlers apart, so keep ids and numbers paired when adding or reordering requests.
        ProductCallbackHandler callbackHandler = new ProductCallbackHandler(this.this$0, 17);
        this.this$0.getElementTop("tab-product-detail", callbackHandler);
        this.this$0.getElementTop("product-detail", new ProductCallbackHandler(this.this$0, 18));
        this.this$0.getElementTop("product-info", new ProductCallbackHandler(this.this$0, 19));
        this.this$0.getElementTop("product-reviews", new ProductCallbackHandler(this.this$0, 20));
        this.this$0.getElementTop("pr-detail-scroll", new ProductCallbackHandler(this.this$0, 21));
        return Unit.INSTANCE;
    }

}
