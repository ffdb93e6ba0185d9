package app.callback;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import app.cart.LoadingPopupFragment;
import app.cart.RecommendPopupFragment;
import app.popup.FragmentCallback;
import co.kr.lorlazo.mainapp.base.PungSpecialData;
import co.kr.lorlazo.mainapp.base.UserData;
import co.kr.lorlazo.mainapp.view.MainActivity;
import continuation.ContinuationCallback;
import coroutine.SuspendLambdaBase;
import function.SuspendBlock;
import result.ResultUtils;
import scope.ScopeOwner;
import suspension.SuspendState;
import unit.UnitValue;

/**
 * Coroutine body that opens the "main" recommendation flow on MainActivity. Arity 2 matches
 * invoke's scope and continuation arguments.
 */
public final class MainPageLoader extends SuspendLambdaBase implements SuspendBlock {
    public final UserData $userData;
    public final PungSpecialData $data;
    public final MainActivity this$0;
    public MainPageLoader(UserData userData, PungSpecialData data, MainActivity mainActivity, ContinuationCallback continuation) {
        super(2, continuation);
        this.$userData = userData;
        this.$data = data;
        this.this$0 = mainActivity;
    }

    @Override
    public final ContinuationCallback create(Object obj, ContinuationCallback continuation) {
        return new MainPageLoader(this.$userData, this.$data, this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((MainPageLoader) create((ScopeOwner) scope, (ContinuationCallback) continuation)).invokeSuspend(UnitValue.VALUE);
    }

    /**
     * There is no suspension point, so this always returns UnitValue.VALUE and never
     * COROUTINE_SUSPENDED.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState ec = SuspendState.COROUTINE_SUSPENDED;
        ResultUtils.checkResult(obj);
        // The recommend popup is only built here. It goes to the loading popup's callback (code
        // 19), and its handler gets the user data with code 3.
        RecommendPopupFragment recommendPopupFragment = new RecommendPopupFragment("main", this.$userData.getUserName(), this.$data, new MainLoginHandler(this.this$0, this.$userData, 3));
        String string = this.$userData.getUserName();
        MainActivity activity = this.this$0;
        LoadingPopupFragment loadingPopupFragment = new LoadingPopupFragment(string, new FragmentCallback(19, activity, recommendPopupFragment));
        // Only show the popup while the fragment manager still accepts transactions
        if (!this.this$0.getSupportFragmentManager().O()) {
            FragmentManager supportFragmentManager = this.this$0.getSupportFragmentManager();
            supportFragmentManager.getClass();
            // Only the loading popup is added. If the check above fails, nothing is shown and
            // nothing is queued.
            BackStackRecord transaction = new BackStackRecord(supportFragmentManager);
            transaction.f(0, loadingPopupFragment, "", 1);
            transaction.e(true, true);
        }
        return UnitValue.VALUE;
    }
}
