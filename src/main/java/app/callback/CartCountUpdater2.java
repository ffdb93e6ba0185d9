/*
 * Coroutine body that applies a JSON reply to HomeFragment. It publishes the CART_CNT value as a
 * string on the view model's status LiveData, then reads IS_LOGIN and passes it, with the
 * fragment, to fetchUserData through an ActionHandler of mode 8. create and invoke build a fresh
 * instance holding the same JSON text and fragment before running it.
 */
package app.callback;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.dispatch3.ActionHandler;
import org.json.JSONObject;

public final class CartCountUpdater2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeFragment this$0;
    public final String $json;

    public CartCountUpdater2(Continuation continuation, String str, HomeFragment homeFragment) {
        super(2, continuation);
        this.this$0 = homeFragment;
        this.$json = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CartCountUpdater2(continuation, this.$json, this.this$0);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CartCountUpdater2) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            Object suspendState = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            ResultKt.throwOnFailure(obj);
            // get throws a JSONException when CART_CNT is absent, so the status is only set when
            // the key exists; the exception leaves through the catch below.
            this.this$0.getViewModel().getStatusLiveData().setValue(new JSONObject(this.$json).get("CART_CNT").toString());
            // Unlike CART_CNT, a missing IS_LOGIN gives an empty string instead of an error.
            String isLogin = new JSONObject(this.$json).optString("IS_LOGIN");
            this.this$0.getViewModel().fetchUserData((kotlin.jvm.functions.Function1) new ActionHandler(isLogin, 8, this.this$0));
            return Unit.INSTANCE;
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
