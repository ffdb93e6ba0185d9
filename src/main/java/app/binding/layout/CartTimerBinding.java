package app.binding.layout;

import android.view.View;
import android.widget.TextView;

import co.kr.lorlazo.mainapp.R;

/** The recommended-product cart timer banner of the main screen (an include of the main layout). */
public final class CartTimerBinding {
    public final View timerContainer;
    public final TextView messageText;
    public final View closeButton;

    public CartTimerBinding(View root) {
        this.timerContainer = root;
        this.messageText = root.findViewById(R.id.cartTimerText);
        this.closeButton = root.findViewById(R.id.cartTimerCloseButton);
    }
}
