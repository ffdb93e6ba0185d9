/*
 * Function1 callback that stores a measured position in ProductActivity's view model. invoke
 * unboxes the argument as an Integer into the field its mode selects and returns Unit.
 */
package app.callback;

import co.kr.lorlazo.mainapp.view.ProductActivity;

/**
 * Writes an Integer into one ProductActivity view-model field chosen by mode: 0 thirdSectionTop, 1
 * tabTop, 2 firstSectionTop, 3 secondSectionTop (the sections' tops that TabSyncCoroutine reads).
 */
public final class ProductIntSetter implements kotlin.jvm.functions.Function1<Object, Object> {
    public final int mode;
    public final ProductActivity activity;

    public ProductIntSetter(ProductActivity productActivity, int mode) {
        this.mode = mode;
        this.activity = productActivity;
    }

    @Override
    public final Object invoke(Object value) {
        // Any mode outside 0 to 3 falls back to mode 0's field, thirdSectionTop.
        switch (this.mode) {
            case 0:
                // The cast and unboxing throw ClassCastException for a non-Integer argument and
                // NullPointerException for null.
                this.activity.getViewModel().thirdSectionTop = ((Integer) value).intValue();
                return kotlin.Unit.INSTANCE;
            case 1:
                this.activity.getViewModel().tabTop = ((Integer) value).intValue();
                return kotlin.Unit.INSTANCE;
            case 2:
                this.activity.getViewModel().firstSectionTop = ((Integer) value).intValue();
                return kotlin.Unit.INSTANCE;
            case 3:
                this.activity.getViewModel().secondSectionTop = ((Integer) value).intValue();
                return kotlin.Unit.INSTANCE;
            default:
                this.activity.getViewModel().thirdSectionTop = ((Integer) value).intValue();
                return kotlin.Unit.INSTANCE;
        }
    }
}
