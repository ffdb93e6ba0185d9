/*
 * One-shot layout hook for a review row. On the first layout change it unregisters itself and
 * posts an EllipsisCheckRunnable onto the TextView, so the ellipsis check runs after layout has
 * finished.
 */
package app.callback;

import android.view.View;
import android.widget.TextView;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int mode;
    public final ReviewTextViewHolder holder;
    public final TextView view;

    public LayoutChangeListener(TextView textView, ReviewTextViewHolder reviewTextViewHolder, int mode) {
        this.mode = mode;
        this.view = textView;
        this.holder = reviewTextViewHolder;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.mode) {
            case 0:
                // Removing itself first keeps later layouts of the same view from posting more
                // checks.
                view.removeOnLayoutChangeListener(this);
                TextView textView = this.view;
                // Modes cross over: mode 0 posts the tip check (runnable mode 1), and any other
                // mode posts the review-content check (mode 0).
                EllipsisCheckRunnable runnable = new EllipsisCheckRunnable(this.holder, 1);
                textView.post(runnable);
                break;
            default:
                view.removeOnLayoutChangeListener(this);
                TextView textView2 = this.view;
                EllipsisCheckRunnable runnable2 = new EllipsisCheckRunnable(this.holder, 0);
                textView2.post(runnable2);
                break;
        }
    }
}
