package app.callback

import android.text.TextUtils
import android.view.View

/**
 * Toggles between two lines with an end ellipsis and the full text. The button label serves as the
 * state, so the label strings must match exactly. Mode 0 drives the first content and any other
 * mode drives the second.
 */
class ExpandTextClickListener(private val fragment: ReviewTextViewHolder, private val mode: Int) : View.OnClickListener {
    override fun onClick(it: View) {
        when(mode) {
        0 -> {fragment.binding.run {
            if (firstMoreButton.text == "더보기") {
                firstContent.maxLines = Int.MAX_VALUE
                firstContent.ellipsize = null
                firstMoreButton.text = "접기"
            } else {
                firstContent.maxLines = 2
                firstContent.ellipsize = TextUtils.TruncateAt.END
                firstMoreButton.text = "더보기"
            }
        }}
        else -> {fragment.binding.run {
            if (secondMoreButton.text == "더보기") {
                secondContent.maxLines = Int.MAX_VALUE
                secondContent.ellipsize = null
                secondMoreButton.text = "접기"
            } else {
                secondContent.maxLines = 2
                secondContent.ellipsize = TextUtils.TruncateAt.END
                secondMoreButton.text = "더보기"
            }
        }}
        }
    }
}
