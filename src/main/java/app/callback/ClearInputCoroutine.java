package app.callback;

import androidx.constraintlayout.widget.ConstraintLayout;

import co.kr.lorlazo.mainapp.view.MainActivity;

// 역할 : 입력값을 비우고 입력 레이아웃을 숨기는 코루틴
public final class ClearInputCoroutine extends ja.i_2 implements qa.c_2 {

    public final MainActivity activity;

    public ClearInputCoroutine(MainActivity activity, ha.c_2 completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public ha.c_2 create(Object value, ha.c_2 completion) {
        return new ClearInputCoroutine(this.activity, completion);
    }

    @Override
    public Object invoke(Object coroutineScope, Object continuation) {
        Object result = create((Kb.v_2) coroutineScope, (ha.c_2) continuation);
        da.y_2 unit = da.y_2.a;
        ((ClearInputCoroutine) result).invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object result) {
        ia.a_2 suspendState = ia.a_2.COROUTINE_SUSPENDED;
        p8.b_2.F(result);
        MainActivity activity = this.activity;
        // The stored text is cleared before the container is hidden. The container cast needs a
        // ConstraintLayout, or it throws ClassCastException.
        activity.getViewModel().inputText = "";
        ((ConstraintLayout) activity.getBinding().inputLayout.container).setVisibility(8);
        return da.y_2.a;
    }
}
