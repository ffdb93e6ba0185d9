/*
 * Reacts to the end of a product screen animation. Mode 0 hides the animated view and its overlay.
 * Any other mode hides the fading view and then posts ProductActionRunnable with 12 to the UI
 * thread. Start, cancel and repeat events do nothing.
 */
package app.callback

import android.animation.Animator
import android.view.View
import co.kr.lorlazo.mainapp.view.ProductActivity

class ProductAnimatorListener(val activity: ProductActivity, val mode: Int) : Animator.AnimatorListener{
    override fun onAnimationStart(animator: Animator) {}
    override fun onAnimationEnd(animator: Animator) {
        when (mode) {
        0 -> {
            activity.binding.animatedView.visibility = View.GONE
            activity.binding.animatedOverlay.visibility = View.GONE
        }
        else -> {
            activity.binding.fadingView.visibility = View.GONE
            activity.runOnUiThread(ProductActionRunnable(activity, 12))
        }
        }
    }
    /**
     * An Animator that is cancelled still calls onAnimationEnd afterwards, so the hiding steps
     * above also run on cancel.
     */
    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
    private fun onAnimationIdle(animator: Animator) {}
    private fun onAnimationPending(animator: Animator) {}
    private fun onAnimationDone(animator: Animator) {}
}
