package app.callback;

import app.dispatch3.ActionHandler;
import continuation.ContinuationCallback;
import coroutine.SuspendLambdaBase;
import function.SuspendBlock;
import org.json.JSONObject;
import result.ResultUtils;
import scope.ScopeOwner;
import suspension.SuspendState;
import unit.UnitValue;

/**
 * Applies a cart JSON string to HomeFragment: the cart count first, then a login-state action.
 */
public final class CartCountUpdater2 extends SuspendLambdaBase implements SuspendBlock {
    public final HomeFragment this$0;
    public final String $json;

    /**
     * The argument order is continuation, json, fragment, and create keeps that order.
     */
    public CartCountUpdater2(ContinuationCallback continuation, String str, HomeFragment homeFragment) {
        super(2, continuation);
        this.this$0 = homeFragment;
        this.$json = str;
    }

    @Override
    public final ContinuationCallback create(Object obj, ContinuationCallback continuation) {
        return new CartCountUpdater2(continuation, this.$json, this.this$0);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CartCountUpdater2) create((ScopeOwner) scope, (ContinuationCallback) continuation)).invokeSuspend(UnitValue.VALUE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
            ResultUtils.checkResult(obj);
            // get throws if CART_CNT is missing or the string is not JSON. In that case the count
            // is not set and no action is dispatched.
            this.this$0.getViewModel().cartCount.setValue(new JSONObject(this.$json).get("CART_CNT").toString());
            // optString yields "" when IS_LOGIN is absent, so the dispatch still happens.
            String isLogin = new JSONObject(this.$json).optString("IS_LOGIN");
            this.this$0.getViewModel().dispatch(new ActionHandler(isLogin, 8, this.this$0));
            return UnitValue.VALUE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked JSON errors unchanged from a method that cannot declare them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
