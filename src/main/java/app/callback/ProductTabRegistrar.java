package app.callback;

import co.kr.lorlazo.mainapp.view.ProductActivity;
import continuation.ContinuationCallback;
import coroutine.SuspendLambdaBase;
import function.SuspendBlock;
import result.ResultUtils;
import scope.ScopeOwner;
import suspension.SuspendState;
import unit.UnitValue;

/**
 * Requests the top offsets of five page elements. Each result goes to its own
 * ProductCallbackHandler code, 17 through 21 in listed order.
 */
public final class ProductTabRegistrar extends SuspendLambdaBase implements SuspendBlock {
    public final ProductActivity this$0;

    public ProductTabRegistrar(ProductActivity productActivity, ContinuationCallback continuation) {
        super(2, continuation);
        this.this$0 = productActivity;
    }

    @Override
    public final ContinuationCallback create(Object obj, ContinuationCallback continuation) {
        return new ProductTabRegistrar(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ProductTabRegistrar) create((ScopeOwner) scope, (ContinuationCallback) continuation)).invokeSuspend(UnitValue.VALUE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState coroutineSingletons = SuspendState.COROUTINE_SUSPENDED;
        ResultUtils.checkResult(obj);
        ProductCallbackHandler callbackHandler = new ProductCallbackHandler(this.this$0, 17);
        int defaultIndex = ProductActivity.defaultIndex;
        // Each element id stays paired with its handler code, so moving a line must keep the id
        // and the code together.
        this.this$0.getElementTop("tab-product-detail", callbackHandler);
        this.this$0.getElementTop("product-detail", new ProductCallbackHandler(this.this$0, 18));
        this.this$0.getElementTop("product-info", new ProductCallbackHandler(this.this$0, 19));
        this.this$0.getElementTop("product-reviews", new ProductCallbackHandler(this.this$0, 20));
        this.this$0.getElementTop("pr-detail-scroll", new ProductCallbackHandler(this.this$0, 21));
        return UnitValue.VALUE;
    }

}
