package app.callback;

import co.kr.lorlazo.mainapp.view.MainActivity;

// 역할 : 메인 뷰들을 숨기는 코루틴
public final class HideMainViewsCoroutine extends ja.i_2 implements qa.c_2 {

    public final MainActivity activity;

    public HideMainViewsCoroutine(MainActivity activity, ha.c_2 completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public ha.c_2 create(Object value, ha.c_2 completion) {
        return new HideMainViewsCoroutine(this.activity, completion);
    }

    @Override
    public Object invoke(Object coroutineScope, Object continuation) {
        Object result = create((Kb.v_2) coroutineScope, (ha.c_2) continuation);
        da.y_2 unit = da.y_2.a;
        ((HideMainViewsCoroutine) result).invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object result) {
        ia.a_2 suspendState = ia.a_2.COROUTINE_SUSPENDED;
        p8.b_2.F(result);
        int defaultCode = MainActivity.DEFAULT_CODE;
        MainActivity activity = this.activity;
        // Dim, popup and close views all go GONE (8) together, so no dim layer or close button is
        // left on screen without its popup.
        activity.getBinding().dimView.setVisibility(8);
        activity.getBinding().popupView.setVisibility(8);
        activity.getBinding().popupCloseView.setVisibility(8);
        return da.y_2.a;
    }
}
