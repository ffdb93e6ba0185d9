package app.callback;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import app.cart.LoadingPopupFragment;
import app.cart.RecommendPopupFragment;
import app.popup.FragmentCallback;
import co.kr.lorlazo.mainapp.base.PungSpecialData;
import co.kr.lorlazo.mainapp.base.UserData;
import co.kr.lorlazo.mainapp.view.SubActivity;
import continuation.ContinuationCallback;
import coroutine.SuspendLambdaBase;
import function.SuspendBlock;
import result.ResultUtils;
import scope.ScopeOwner;
import suspension.SuspendState;
import unit.UnitValue;

/**
 * Coroutine body that opens the "sub" recommendation flow on SubActivity. Arity 2 matches invoke's
 * scope and continuation arguments.
 */
public final class SubPageLoader extends SuspendLambdaBase implements SuspendBlock {
    public final UserData $userData;
    public final PungSpecialData $data;
    public final SubActivity this$0;

    public SubPageLoader(UserData userData, PungSpecialData data, SubActivity activity, ContinuationCallback continuation) {
        super(2, continuation);
        this.$userData = userData;
        this.$data = data;
        this.this$0 = activity;
    }

    @Override
    public final ContinuationCallback create(Object obj, ContinuationCallback continuation) {
        return new SubPageLoader(this.$userData, this.$data, this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SubPageLoader) create((ScopeOwner) scope, (ContinuationCallback) continuation)).invokeSuspend(UnitValue.VALUE);
    }

    /**
     * There is no suspension point, so this always returns UnitValue.VALUE and never
     * COROUTINE_SUSPENDED.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState coroutineSingletons = SuspendState.COROUTINE_SUSPENDED;
        ResultUtils.checkResult(obj);
        // The recommend popup is only built here. It goes to the loading popup's callback (code
        // 20) and is not added directly.
        RecommendPopupFragment fragment = new RecommendPopupFragment("sub", this.$userData.getUserName(), this.$data, new SnsPickerHandler(this.this$0, 12));
        String userName = this.$userData.getUserName();
        SubActivity activity = this.this$0;
        LoadingPopupFragment loadingFragment = new LoadingPopupFragment(userName, new FragmentCallback(20, activity, fragment));
        // Only show the popup while the fragment manager still accepts transactions
        if (!this.this$0.getSupportFragmentManager().O()) {
            FragmentManager supportFragmentManager = this.this$0.getSupportFragmentManager();
            supportFragmentManager.getClass();
            // Only the loading popup is added. If the check above fails, nothing is shown and
            // nothing is queued.
            BackStackRecord transaction = new BackStackRecord(supportFragmentManager);
            transaction.f(0, loadingFragment, "", 1);
            transaction.e(true, true);
        }
        return UnitValue.VALUE;
    }

}
