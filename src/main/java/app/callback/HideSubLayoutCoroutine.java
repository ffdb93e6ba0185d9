package app.callback;

import androidx.constraintlayout.widget.ConstraintLayout;

import co.kr.lorlazo.mainapp.view.SubActivity;

/**
 * Hides the SubActivity popup layout's root with View.GONE (8). The body never suspends, so invoke
 * returns unit right after running it.
 */
public final class HideSubLayoutCoroutine extends ja.i_2 implements qa.c_2 {

    public final SubActivity activity;

    public HideSubLayoutCoroutine(SubActivity activity, ha.c_2 completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public ha.c_2 create(Object value, ha.c_2 completion) {
        return new HideSubLayoutCoroutine(this.activity, completion);
    }

    @Override
    public Object invoke(Object coroutineScope, Object continuation) {
        Object result = create((Kb.v_2) coroutineScope, (ha.c_2) continuation);
        da.y_2 unit = da.y_2.a;
        ((HideSubLayoutCoroutine) result).invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object result) {
        ia.a_2 suspendState = ia.a_2.COROUTINE_SUSPENDED;
        p8.b_2.F(result);
        int stateNone = SubActivity.STATE_NONE;
        ((ConstraintLayout) activity.getBinding().popupLayout.rootView).setVisibility(8);
        return da.y_2.a;
    }
}
