/*
 * Toggles a review text block between two lines with a trailing ellipsis and its full length,
 * switching the toggle label between "더보기" and "접기". Mode 0 works on the review content views of
 * the given ReviewTextViewHolder, and any other mode works on the tip views.
 */
package app.callback

import android.text.TextUtils
import android.view.View

class ExpandTextClickListener(private val fragment: ReviewTextViewHolder, private val mode: Int) : View.OnClickListener {
    override fun onClick(it: View) {
        when(mode) {
        0 -> {fragment.binding.run {
            // The label text is the only state kept: it is compared on each click, so changing the
            // label strings anywhere else would stop the toggle from flipping.
            if (txtContentMore.text == "더보기") {
                txtReviewContent.maxLines = Int.MAX_VALUE
                txtReviewContent.ellipsize = null
                txtContentMore.text = "접기"
            } else {
                txtReviewContent.maxLines = 2
                txtReviewContent.ellipsize = TextUtils.TruncateAt.END
                txtContentMore.text = "더보기"
            }
        }}
        else -> {fragment.binding.run {
            if (txtTipMore.text == "더보기") {
                txtTipContent.maxLines = Int.MAX_VALUE
                txtTipContent.ellipsize = null
                txtTipMore.text = "접기"
            } else {
                txtTipContent.maxLines = 2
                txtTipContent.ellipsize = TextUtils.TruncateAt.END
                txtTipMore.text = "더보기"
            }
        }}
        }
    }
}
