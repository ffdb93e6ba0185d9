package app.callback;

import co.kr.lorlazo.mainapp.view.ProductActivity;
import function.UnaryFunction;
import unit.UnitValue;

/**
 * Writes an Integer into one ProductActivity view-model field chosen by mode: 0 selectedCount, 1
 * startPosition, 2 endPosition, 3 currentPosition.
 */
public final class ProductIntSetter implements UnaryFunction {
    public final int mode;
    public final ProductActivity activity;

    public ProductIntSetter(ProductActivity productActivity, int mode) {
        this.mode = mode;
        this.activity = productActivity;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.mode) {
            case 0:
                int defaultIndex = ProductActivity.defaultIndex;
                this.activity.getViewModel().selectedCount = ((Integer) value).intValue();
                return UnitValue.VALUE;
            case 1:
                int defaultIndex1 = ProductActivity.defaultIndex;
                this.activity.getViewModel().startPosition = ((Integer) value).intValue();
                return UnitValue.VALUE;
            case 2:
                int defaultIndex2 = ProductActivity.defaultIndex;
                this.activity.getViewModel().endPosition = ((Integer) value).intValue();
                return UnitValue.VALUE;
            case 3:
                int defaultIndex3 = ProductActivity.defaultIndex;
                this.activity.getViewModel().currentPosition = ((Integer) value).intValue();
                return UnitValue.VALUE;
            // Any unlisted mode also writes selectedCount. A non-Integer value throws
            // ClassCastException, and null throws NullPointerException.
            default:
                int defaultIndex4 = ProductActivity.defaultIndex;
                this.activity.getViewModel().selectedCount = ((Integer) value).intValue();
                return UnitValue.VALUE;
        }
    }
}
