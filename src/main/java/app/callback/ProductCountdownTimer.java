/*
 * Runs a one-second CountDownTimer for a ProductActivity, rewrites a countdown label on each tick,
 * and switches the screen to its end state when time runs out. Each tick recomputes the remaining
 * time from endDate and the wall clock. onFinish either hides the deal banner or marks the product
 * as sold out.
 */
package app.callback;

import android.animation.ObjectAnimator;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import co.kr.lorlazo.mainapp.base.UtilKt;
import co.kr.lorlazo.mainapp.view.ProductActivity;

import java.util.Date;

// Mode 0 counts down the deal banner; any other mode counts down the product detail sale
public final class ProductCountdownTimer extends CountDownTimer {

    public final int mode;
    public final ProductActivity activity;
    public final Date endDate;
    /**
     * totalMillis decides only when onFinish fires. The text shown on each tick comes from
     * endDate, so the label and the finish moment can disagree if the two values do.
     */
    public ProductCountdownTimer(long totalMillis, ProductActivity activity, Date endDate, int mode) {
        super(totalMillis, 1000L);
        this.mode = mode;
        this.activity = activity;
        this.endDate = endDate;
    }
    @Override
    public final void onFinish() {
        ProductActivity activity = this.activity;
        switch (mode){
            case 0:
                UtilKt.log("타이머 onFinish");
                // Clears the view model's timer reference before hiding the banner, so the view
                // model no longer holds this finished timer.
                activity.getViewModel().setCountDownTimer(null);
                activity.getBinding().dealBanner.container.setVisibility(View.GONE);
                return;

            default:
                UtilKt.log("상품상세 타이머 onFinish");
                activity.getBinding().soldOutLayer.setVisibility(View.VISIBLE);

                // Scales the sold-out stamp from 1.0 to 1.6 on both axes over 1500 ms, easing in
                // and out. Only the X animation carries the ProductAnimatorListener.
                ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(activity.getBinding().soldOutStamp, "scaleX", new float[] {1.0f, 1.6f});
                ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(activity.getBinding().soldOutStamp, "scaleY", new float[] {1.0f, 1.6f});
                scaleXAnim.setDuration(1500L);
                scaleYAnim.setDuration(1500L);

                scaleXAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                scaleYAnim.setInterpolator(new AccelerateDecelerateInterpolator());

                scaleXAnim.start();
                scaleYAnim.start();

                scaleXAnim.addListener(new ProductAnimatorListener(activity, 1));

                // Freezes the label at 00:00:00 and turns the buy button into a non-clickable
                // sold-out button. It also hides the cart button and the bottom bar.
                activity.getBinding().timerText.setText("00:00:00");
                activity.getBinding().bottomBar.setVisibility(View.GONE);
                activity.getBinding().buyButton.setBackgroundResource(2131100491);
                activity.getBinding().buyButton.setText("품절");
                activity.getBinding().cartButton.setVisibility(View.GONE);
                activity.getBinding().buyButton.setVisibility(View.VISIBLE);
                activity.getBinding().buyButton.setClickable(false);
                return;
        }
    }


    @Override
    public final void onTick(long millisUntilFinished) {
        switch (mode){
            case 0:
                // millisUntilFinished is ignored. For example, an endDate 5 seconds after the
                // current time gives 5000 ms, which formatTime turns into the label text.
                long diffMillis = this.endDate.getTime() - System.currentTimeMillis();
                ProductActivity activity = this.activity;
                String timeText = ProductActivity.formatTime(activity, diffMillis);
                activity.getBinding().dealBanner.message.setText("펑특가 " + timeText + " 내\n주문 시 내일 도착");
                return;

            default:
                long diffMillis1 = this.endDate.getTime() - System.currentTimeMillis();
                ProductActivity activity1 = this.activity;
                String timeText1 = ProductActivity.formatTime(activity1, diffMillis1);
                activity1.getBinding().timerText.setText(timeText1);
                return;
        }
    }



}
