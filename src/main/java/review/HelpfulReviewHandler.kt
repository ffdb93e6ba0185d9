/*
 * Applies the server's reply to a helpful-review toggle to one review row. A reply of "Y" lights
 * the recommend icon and raises the count; "N" dims it and lowers the count. The count and the
 * next action sit in Ref holders shared with the code that built this handler, so each reply sets
 * them up for the next tap. The activity's added and removed sequence lists keep only net changes
 * against the review's starting recomm_yn, and the view model then receives the review's rv_seq.
 */
package review

import android.graphics.Color
import co.kr.lorlazo.mainapp.R
import co.kr.lorlazo.mainapp.base.PhotoReview
import co.kr.lorlazo.mainapp.base.ReviewHelpfulResponse
import co.kr.lorlazo.mainapp.base.addComma
import co.kr.lorlazo.mainapp.base.log
import co.kr.lorlazo.mainapp.view.PhotoReviewDetailActivity
import kotlin.jvm.internal.Ref
import app.callback.ReviewTextViewHolder

// Handles a helpful-review response (R8 merged this with an SDK lambda; only the app variant is here).
class HelpfulReviewHandler(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
    @JvmField val variant: Int,
) : Function1<Any?, Any?> {
    override fun invoke(obj: Any?): Any? {
        when (variant) {
            else -> {
                // The five constructor slots are cast in order, and a slot of the wrong type
                // throws ClassCastException.
                val vm = first as ReviewTextViewHolder
                val likeCount = second as Ref.IntRef
                @Suppress("UNCHECKED_CAST")
                val isLike = third as Ref.ObjectRef<String>
                val act = fourth as PhotoReviewDetailActivity
                val item = fifth as PhotoReview
                val p0 = obj as ReviewHelpfulResponse
                log("helpfulReview response : $p0")
                // A null body, an empty string or the literal "null" ends the call with no UI or
                // state change, and helpfulReview is not set.
                if (p0.data != null && !p0.data.data.isNullOrEmpty() && p0.data.data != "null") {
                    if (p0.data.data == "Y") {
                        vm.binding.ivRecommend.setImageResource(R.drawable.ic_pr_helpful_on)
                        vm.binding.txtRecommendCount.setTextColor(Color.parseColor("#FF7600"))
                        // Shows the incremented count before storing it, so 12 is displayed as
                        // addComma(13).
                        vm.binding.txtRecommendCount.text = addComma(likeCount.element + 1).toString()
                        likeCount.element = likeCount.element + 1
                        // isLike holds the action the next tap should request, so liking stores
                        // "N".
                        isLike.element = "N"
                        // The seq leaves the removed list if present, then joins the added list
                        // only when the review did not start as recommended, so re-liking an
                        // originally liked review leaves both lists clear.
                        if (act.removedHelpfulSeqs.contains(item.rv_seq)) {
                            act.removedHelpfulSeqs.remove(item.rv_seq)
                            if (item.recomm_yn != "Y") act.addedHelpfulSeqs.add(item.rv_seq)
                        }else {
                            if (item.recomm_yn != "Y") act.addedHelpfulSeqs.add(item.rv_seq)
                        }

                    } else if (p0.data.data == "N") {
                        vm.binding.ivRecommend.setImageResource(R.drawable.ic_pr_helpful_off)
                        vm.binding.txtRecommendCount.setTextColor(Color.parseColor("#7E7E7E"))
                        val num = likeCount.element - 1
                        // A count that reaches zero shows blank text instead of "0": 1 drops to 0
                        // and the label empties.
                        vm.binding.txtRecommendCount.text = if (num == 0) "" else addComma(num).toString()
                        likeCount.element = likeCount.element - 1
                        isLike.element = "Y"
                        // Mirrors the like branch: the seq leaves the added list and is recorded
                        // as removed only if the review did not start unrecommended.
                        if (act.addedHelpfulSeqs.contains(item.rv_seq)) {
                            act.addedHelpfulSeqs.remove(item.rv_seq)
                            if (item.recomm_yn != "N") act.removedHelpfulSeqs.add(item.rv_seq)
                        }else {
                            if (item.recomm_yn != "N") act.removedHelpfulSeqs.add(item.rv_seq)
                        }
                    }
                    // Runs after either branch and also for any other non-empty data value, which
                    // changes nothing else.
                    act.viewModel.helpfulReview.value = item.rv_seq
                }
                return Unit
            }
        }
    }
}
