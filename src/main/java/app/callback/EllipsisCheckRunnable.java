/*
 * Decides, once a review row's text has been laid out, whether its expand control is needed. Mode
 * 0 checks txtReviewContent against contentMoreLayout, and any other mode checks txtTipContent
 * against tipMoreLayout. LayoutChangeListener posts it after a layout change, so the TextView's
 * Layout is in place when it is read.
 */
package app.callback;

import android.view.View;
import app.binding.layout.ReviewItemBinding;

public final class EllipsisCheckRunnable implements Runnable {
    public final int mode;
    public final ReviewTextViewHolder holder;

    public EllipsisCheckRunnable(ReviewTextViewHolder reviewTextViewHolder, int mode) {
        this.mode = mode;
        this.holder = reviewTextViewHolder;
    }

    @Override
    public final void run() {
        ReviewTextViewHolder reviewTextViewHolder;
        switch (this.mode) {
            case 0:
                reviewTextViewHolder = this.holder;
                ReviewItemBinding binding = reviewTextViewHolder.binding;
                int lineCount = reviewTextViewHolder.binding.txtReviewContent.getLineCount();
                // Show the "more" button only when the last visible line is truncated
                if (binding.txtReviewContent.getLayout().getEllipsisCount(lineCount - 1) > 0) {
                    reviewTextViewHolder.binding.contentMoreLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.contentMoreLayout.setVisibility(View.GONE);
                }
                break;
            default:
                reviewTextViewHolder = this.holder;
                ReviewItemBinding binding2 = reviewTextViewHolder.binding;
                int lineCount2 = reviewTextViewHolder.binding.txtTipContent.getLineCount();
                // Same rule as mode 0: tipMoreLayout shows only when txtTipContent's last line is
                // ellipsized.
                if (binding2.txtTipContent.getLayout().getEllipsisCount(lineCount2 - 1) > 0) {
                    reviewTextViewHolder.binding.tipMoreLayout.setVisibility(View.VISIBLE);
                } else {
                    binding2.tipMoreLayout.setVisibility(View.GONE);
                }
                break;
        }
    }
}
