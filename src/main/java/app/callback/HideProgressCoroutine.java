package app.callback;

import co.kr.lorlazo.mainapp.view.MainActivity;

// 역할 : 로딩 뷰를 숨기는 코루틴
public final class HideProgressCoroutine extends ja.i_2 implements qa.c_2 {

    public final MainActivity activity;

    public HideProgressCoroutine(MainActivity activity, ha.c_2 completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public ha.c_2 create(Object value, ha.c_2 completion) {
        return new HideProgressCoroutine(this.activity, completion);
    }

    @Override
    public Object invoke(Object coroutineScope, Object continuation) {
        Object result = create((Kb.v_2) coroutineScope, (ha.c_2) continuation);
        da.y_2 unit = da.y_2.a;
        ((HideProgressCoroutine) result).invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object result) {
        ia.a_2 suspendState = ia.a_2.COROUTINE_SUSPENDED;
        p8.b_2.F(result);
        int defaultCode = MainActivity.DEFAULT_CODE;
        // 8 is View.GONE, so the loading view also stops taking layout space.
        this.activity.getBinding().loadingView.setVisibility(8);
        return da.y_2.a;
    }
}
