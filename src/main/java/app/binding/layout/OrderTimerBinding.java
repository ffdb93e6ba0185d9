package app.binding.layout;

import android.view.View;
import android.widget.TextView;

import co.kr.lorlazo.mainapp.R;

/** The order-deadline banner of the main screen (an include of the main layout). */
public final class OrderTimerBinding {
    public final View root;
    public final View orderTimerButton;
    public final TextView timerText;

    public OrderTimerBinding(View root) {
        this.root = root;
        this.orderTimerButton = root.findViewById(R.id.orderTimerButton);
        this.timerText = root.findViewById(R.id.orderTimerText);
    }
}
