/*
 * Coroutine body that puts up MainActivity's loading popup for a user. It builds a
 * RecommendPopupFragment with "main" as its first argument, plus the user's name, the special data
 * and a MainLoginHandler of mode 3. It hands that fragment to the loading popup through a
 * FragmentCallback of mode 19 and adds only the loading popup to the fragment manager.
 */
package app.callback;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.cart.LoadingPopupFragment;
import app.cart.RecommendPopupFragment;
import app.popup.FragmentCallback;
import co.kr.lorlazo.mainapp.base.PungSpecialData;
import co.kr.lorlazo.mainapp.base.UserData;
import co.kr.lorlazo.mainapp.view.MainActivity;

public final class MainPageLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final UserData $userData;
    public final PungSpecialData $data;
    public final MainActivity this$0;
    public MainPageLoader(UserData userData, PungSpecialData data, MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.$userData = userData;
        this.$data = data;
        this.this$0 = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies the captured user, data and activity into the new instance; the scope argument is
        // dropped.
        return new MainPageLoader(this.$userData, this.$data, this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((MainPageLoader) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * There is no suspension point, so this always returns Unit.INSTANCE and never
     * COROUTINE_SUSPENDED.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        Object ec = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        // The recommend popup is not added here; only the FragmentCallback given to the loading
        // popup holds it.
        RecommendPopupFragment recommendPopupFragment = new RecommendPopupFragment("main", this.$userData.getUserName(), this.$data, new MainLoginHandler(this.this$0, this.$userData, 3));
        String string = this.$userData.getUserName();
        MainActivity activity = this.this$0;
        LoadingPopupFragment loadingPopupFragment = new LoadingPopupFragment(string, new FragmentCallback(19, activity, recommendPopupFragment));
        // Only show the popup while the fragment manager still accepts transactions
        if (!this.this$0.getSupportFragmentManager().isStateSaved()) {
            FragmentManager supportFragmentManager = this.this$0.getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // Added with no container view, under an empty tag.
            transaction.add(loadingPopupFragment, "");
            // commitAllowingStateLoss would not throw on a saved state, but the check above
            // already skips that case, so the popups are simply dropped then.
            transaction.commitAllowingStateLoss();
        }
        return Unit.INSTANCE;
    }
}
