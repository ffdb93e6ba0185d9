/*
 * Runnable that acts on a LoginActivity's view model in one of two ways, chosen by constructor
 * argument order: (activity, data) sets mode 0 and (data, activity) sets mode 1.
 */
package app.callback;

import app.dispatch3.ActionHandler;
import app.viewmodel.LoginViewModel;
import app.viewmodel.SaveLoginSessionKt;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import co.kr.lorlazo.mainapp.view.LoginActivity;
import org.json.JSONException;
import org.json.JSONObject;

public final class LoginRunnable2 implements Runnable {
    public final int mode;
    public final LoginActivity activity;
    public final String data;

    // Saves the login session for the given data
    public LoginRunnable2(LoginActivity activity, String data) {
        this.mode = 0;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void run() {
        LoginActivity activity = this.activity;
        String data = this.data;
        try {
            switch (mode) {
                case 0: {
                    LoginViewModel viewModel = activity.getViewModel();
                    LoginActivityCallback handler2 = new LoginActivityCallback(activity, 2);
                    // Launches on the view model's scope, so the save is cancelled along with the
                    // view model. run returns before saveLoginSession completes, with
                    // LoginActivityCallback mode 2 passed as its handler.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> SaveLoginSessionKt.saveLoginSession(viewModel, data, handler2, continuation));
                    return;
                }
                default: {
                    // JSONObject.get throws JSONException when data is not valid JSON or lacks
                    // CART_CNT. Any JSON type is turned into text, so the number 3 becomes "3".
                    String cartCount = new JSONObject(data).get("CART_CNT").toString();
                    activity.getViewModel().fetchData((kotlin.jvm.functions.Function1) new ActionHandler(9, activity, cartCount));
                    activity.getViewModel().loginState.setValue(cartCount);
                    return;
                }
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Reads the cart count from the JSON data
    public LoginRunnable2(String data, LoginActivity activity) {
        this.mode = 1;
        this.data = data;
        this.activity = activity;
    }

    /**
     * The generic cast is erased, so the checked JSONException leaves run unwrapped. The
     * RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
