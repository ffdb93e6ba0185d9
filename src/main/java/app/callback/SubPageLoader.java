/*
 * Coroutine body that puts up SubActivity's loading popup for a user. It builds a
 * RecommendPopupFragment with "sub" as its first argument, plus the user's name, the special data
 * and a SubActivityCallback2 of mode 7. It passes that fragment to the loading popup through a
 * FragmentCallback of mode 20 and adds only the loading popup to the fragment manager.
 */
package app.callback;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import androidx.fragment.app.FragmentManager;

import app.cart.LoadingPopupFragment;
import app.cart.RecommendPopupFragment;
import app.popup.FragmentCallback;
import co.kr.lorlazo.mainapp.base.PungSpecialData;
import co.kr.lorlazo.mainapp.base.UserData;
import co.kr.lorlazo.mainapp.view.SubActivity;

public final class SubPageLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final UserData $userData;
    public final PungSpecialData $data;
    public final SubActivity this$0;

    public SubPageLoader(UserData userData, PungSpecialData data, SubActivity activity, Continuation continuation) {
        super(2, continuation);
        this.$userData = userData;
        this.$data = data;
        this.this$0 = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies the captured user, data and activity into the new instance; the scope argument is
        // not kept.
        return new SubPageLoader(this.$userData, this.$data, this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SubPageLoader) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * There is no suspension point, so this always returns Unit.INSTANCE and never
     * COROUTINE_SUSPENDED.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSingletons = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        RecommendPopupFragment fragment = new RecommendPopupFragment("sub", this.$userData.getUserName(), this.$data, (kotlin.jvm.functions.Function1) new SubActivityCallback2(7, this.this$0));
        String userName = this.$userData.getUserName();
        SubActivity activity = this.this$0;
        // The recommend popup is not added here; the FragmentCallback given to the loading popup
        // is what holds it.
        LoadingPopupFragment loadingFragment = new LoadingPopupFragment(userName, new FragmentCallback(20, activity, fragment));
        // Only show the popup while the fragment manager still accepts transactions
        if (!this.this$0.getSupportFragmentManager().isStateSaved()) {
            FragmentManager supportFragmentManager = this.this$0.getSupportFragmentManager();
            supportFragmentManager.getClass();
            // Adds the loading popup with no container view under an empty tag.
            // commitAllowingStateLoss does not throw on a saved state, and the check above already
            // excludes that case.
            supportFragmentManager.beginTransaction().add(loadingFragment, "").commitAllowingStateLoss();
        }
        return Unit.INSTANCE;
    }

}
