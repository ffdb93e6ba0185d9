package app.cart

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import co.kr.lorlazo.mainapp.base.toast
import com.braze.ui.d_2

/**
 * One listener serves every popup control. `action` 0–4 picks a behaviour, and any other value
 * takes the else branch.
 */
class PopUpClickListener(
    val owner: RecommendPopupFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val listener = owner.listener
                // This passes the product code first. "showTimer" is sent only while the job is
                // not cancelled, and the popup always closes.
                listener.invoke(owner.pungSpecialData.PB_CODE)
                if (!owner.job.isCancelled) {
                    listener.invoke("showTimer")
                }
                owner.close()
            }
            1 -> {
                // This acts only while the job is active and the timer is shown. The result goes
                // to `CartResultCallback`, and a source other than "main" or "sub" does nothing.
                if (owner.job.isActive && (owner.binding.timerText as TextView).visibility == View.VISIBLE) {
                    when {
                        owner.source == "main" -> {
                            val mainViewModel = owner.mainViewModel
                            val productId = owner.pungSpecialData.PB_CODE
                            val action = CartResultCallback(owner, 0)
                            mainViewModel.fetchUserData(
                                d_2(mainViewModel, action, productId, 6)
                            )
                        }
                        owner.source == "sub" -> {
                            val subViewModel = owner.subViewModel
                            val productId = owner.pungSpecialData.PB_CODE
                            val action = CartResultCallback(owner, 1)
                            subViewModel.loadEvents(
                                d_2(subViewModel, action, productId, 10)
                            )
                        }
                    }
                }
            }
            2 -> {
                if (!owner.job.isCancelled) {
                    owner.listener.invoke("showTimer")
                }
                owner.close()
            }
            // Action 3 hides the content and shows the loading layout; action 4 does the reverse.
            3 -> {
                (owner.binding.mainLayout as ConstraintLayout).visibility = View.GONE
                (owner.binding.cardView as CardView).visibility = View.GONE
                (owner.binding.imageView as ImageView).visibility = View.GONE
                (owner.binding.textView as TextView).visibility = View.GONE
                (owner.binding.loadingLayout as ConstraintLayout).visibility = View.VISIBLE
            }
            4 -> {
                (owner.binding.mainLayout as ConstraintLayout).visibility = View.VISIBLE
                (owner.binding.cardView as CardView).visibility = View.VISIBLE
                (owner.binding.imageView as ImageView).visibility = View.VISIBLE
                (owner.binding.textView as TextView).visibility = View.VISIBLE
                (owner.binding.loadingLayout as ConstraintLayout).visibility = View.GONE
            }
            else -> {
                // Sends `RECOMMEND_USER_PR_ID` with "noView" through the view model that matches
                // the source.
                when {
                    owner.source == "main" -> {
                        val mainViewModel = owner.mainViewModel
                        val recommendUserPrId = owner.pungSpecialData.RECOMMEND_USER_PR_ID
                        mainViewModel.fetchUserData(
                            d_2(mainViewModel, "noView", recommendUserPrId, 5)
                        )
                    }
                    owner.source == "sub" -> {
                        val subViewModel = owner.subViewModel
                        val recommendUserPrId = owner.pungSpecialData.RECOMMEND_USER_PR_ID
                        subViewModel.loadEvents(
                            d_2(subViewModel, "noView", recommendUserPrId, 9)
                        )
                    }
                }
                // The toast is skipped if the fragment has no context.
                owner.context?.let { toast(it, "다음에 더 좋은 펑!특가 추천드릴께요") }
                // Only the "main" source asks for "showPopup"; the popup closes either way.
                if (owner.source == "main") {
                    owner.listener.invoke("showPopup")
                }
                owner.close()
            }
        }
    }
}
