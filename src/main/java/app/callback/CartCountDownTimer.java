/*
 * Drives a once-per-second countdown banner on SubActivity until a deadline. Each tick rewrites
 * the banner text from the time left until expiryDate. The finish callback clears that banner's
 * pending view-model data and hides the banner. The mode picks the banner: 0 uses deliveryBanner
 * and pendingData, and any other value uses cartBanner with pendingUserName and pendingSource.
 */
package app.callback;

import android.view.View;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import co.kr.lorlazo.mainapp.base.UtilKt;
import co.kr.lorlazo.mainapp.view.SubActivity;

import java.util.Date;

public final class CartCountDownTimer extends CountDownTimer {
    /**
     * 0 selects the delivery banner; every other value takes the cart-banner branch in both
     * callbacks.
     */
    public final int mode;
    public final SubActivity activity;
    /**
     * Deadline the text is measured against on each tick; millisInFuture only decides when
     * onFinish runs.
     */
    public final Date expiryDate;

    public CartCountDownTimer(long millisInFuture, SubActivity subActivity, Date date, int mode) {
        // Ticks come every 1000 ms, so the shown time changes about once a second.
        super(millisInFuture, 1000L);
        this.mode = mode;
        this.activity = subActivity;
        this.expiryDate = date;
    }

    @Override
    public final void onFinish() {
        switch (this.mode) {
            case 0:
                UtilKt.log("타이머 onFinish");
                SubActivity subActivity = this.activity;
                int state = SubActivity.STATE_NONE;
                subActivity.getViewModel().pendingData = null;
                ((ConstraintLayout) this.activity.getBinding().deliveryBanner.container).setVisibility(View.GONE);
                return;
            default:
                UtilKt.log("타이머 onFinish");
                SubActivity subActivity2 = this.activity;
                int state2 = SubActivity.STATE_NONE;
                subActivity2.getViewModel().pendingUserName = "";
                this.activity.getViewModel().pendingSource = "";
                ((ConstraintLayout) this.activity.getBinding().cartBanner.container).setVisibility(View.GONE);
                return;
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        switch (this.mode) {
            case 0: {
                // Remaining time comes from the wall clock, not from millisUntilFinished. With
                // expiryDate 90,000 ms away, the text shows 90,000 ms even if the timer was
                // started with another span.
                long remaining = this.expiryDate.getTime() - System.currentTimeMillis();
                SubActivity activity = this.activity;
                SubActivity instance = activity;
                ((TextView) activity.getBinding().deliveryBanner.message).setText("펑특가 " + SubActivity.formatDuration(instance, remaining) + " 내\n주문 시 내일 도착");
                return;
            }
            default: {
                long remaining2 = this.expiryDate.getTime() - System.currentTimeMillis();
                SubActivity activity2 = this.activity;
                SubActivity instance2 = activity2;
                ((TextView) activity2.getBinding().cartBanner.message).setText(SubActivity.formatDuration(instance2, remaining2));
                return;
            }
        }
    }
}
