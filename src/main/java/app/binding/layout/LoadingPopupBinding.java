/*
 * Inflates the loading popup with no parent and keeps its root and message text for whoever shows
 * it.
 */
package app.binding.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import co.kr.lorlazo.mainapp.R;

/** The "looking for your offer" popup shown before the recommended product. */
public final class LoadingPopupBinding {
    public final View root;
    public final TextView textMessage;

    private LoadingPopupBinding(View root) {
        this.root = root;
        this.textMessage = root.findViewById(R.id.textMessage);
    }

    /**
     * With a null parent, the root's XML layout_width and layout_height are not applied as layout
     * params, so the container that shows the popup decides its size.
     */
    public static LoadingPopupBinding inflate(LayoutInflater inflater) {
        return new LoadingPopupBinding(inflater.inflate(R.layout.loading_popup, null, false));
    }
}
