package app.callback;

import app.binding.layout.ReviewItemBinding;

/**
 * Mode 0 checks contentView and toggles moreView; any other mode checks detailView and toggles
 * detailMoreView.
 */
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
        // Needs a finished layout, so it is posted from LayoutChangeListener after a layout pass.
        switch (this.mode) {
            case 0:
                reviewTextViewHolder = this.holder;
                ReviewItemBinding binding = reviewTextViewHolder.binding;
                int lineCount = reviewTextViewHolder.binding.contentView.getLineCount();
                // Show the "more" button only when the last visible line is truncated
                if (binding.contentView.getLayout().getEllipsisCount(lineCount - 1) > 0) {
                    reviewTextViewHolder.binding.moreView.setVisibility(0);
                } else {
                    binding.moreView.setVisibility(8);
                }
                break;
            default:
                reviewTextViewHolder = this.holder;
                ReviewItemBinding binding2 = reviewTextViewHolder.binding;
                int lineCount2 = reviewTextViewHolder.binding.detailView.getLineCount();
                // Same rule as mode 0: detailMoreView shows only when detailView's last line is
                // ellipsized.
                if (binding2.detailView.getLayout().getEllipsisCount(lineCount2 - 1) > 0) {
                    reviewTextViewHolder.binding.detailMoreView.setVisibility(0);
                } else {
                    binding2.detailMoreView.setVisibility(8);
                }
                break;
        }
    }
}
