/*
 * Turns a position string returned by WebView JavaScript into a screen offset and hands it to the
 * callback as an Integer.
 */
package app.callback;

import android.webkit.ValueCallback;

import co.kr.lorlazo.mainapp.view.ProductActivity;

// 역할 : JS 반환값에서 위치를 파싱해 WebView 높이 비율로 환산한 Y 좌표를 콜백에 전달
public final class ProductScrollCallback implements ValueCallback<String> {

    public final ProductActivity activity;
    public final kotlin.jvm.functions.Function1<Object, Object> callback;

    public ProductScrollCallback(ProductActivity activity, kotlin.jvm.functions.Function1<Object, Object> callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onReceiveValue(String value) {
        if (value != null && !value.equals("null")) {
            // The number is the second piece after splitting. {"y":250} splits on : and } to give
            // 250, and {"y":250.7} splits on : and . to also give 250, dropping the fraction. A
            // non-numeric piece throws NumberFormatException.
            int currentY = !kotlin.text.StringsKt.contains(value, ".", false) ? Integer.parseInt((String) kotlin.text.StringsKt.split(value, new String[]{":", "}"}, false, 0).get(1)) : Integer.parseInt((String) kotlin.text.StringsKt.split(value, new String[]{":", "."}, false, 0).get(1));
            ProductActivity activity = this.activity;
            // Scales y by view height over content height and then adds the header height. A 1000
            // px view with content height 2000 and y 250 gives 125, and a 300 px header brings
            // that to 425.
            int screenY = ((int) ((((double) activity.getBinding().detailWebView.getHeight()) / ((double) activity.getBinding().detailWebView.getContentHeight())) * ((double) currentY))) + activity.getBinding().headerView.getHeight();
            // The toolbar height is subtracted last, so with a 56 px toolbar the callback receives
            // 369.
            callback.invoke(Integer.valueOf(screenY - activity.getBinding().toolbarView.getHeight()));
        }
    }
}
