/*
 * Routes clicks from several product screen controls through one listener class, where the kind
 * given at construction picks the action. Most kinds open a fixed URL through activity.openUrl.
 * The others forward back handling, toggle the expandable section, scroll to the top, load events,
 * look up the reviews element or post a ProductActionRunnable on the UI thread.
 */
package app.callback

import android.view.View
import co.kr.lorlazo.mainapp.base.Const
import co.kr.lorlazo.mainapp.base.collapse
import co.kr.lorlazo.mainapp.base.expand
import co.kr.lorlazo.mainapp.view.ProductActivity

/**
 * kind is fixed per instance, so each control gets its own listener; the clicked view argument is
 * ignored.
 */
class ProductClickListener3(private val activity: ProductActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (this.kind) {
            0 -> {
                this.activity.backPressedCallback.handleOnBackPressed()
            }
            1 -> {
                this.activity.openUrl(Const.CART_URL)
            }
            2 -> {
                this.activity.openUrl(Const.SEARCH_URL)
            }
            3 -> {
                this.activity.openUrl(Const.HOME_URL)
            }
            4 -> {
                // A hidden section expands and the icon rotates to 180 degrees; otherwise it
                // collapses and the icon rotates back to 0. Both rotations take 200 ms.
                if (this.activity.binding.expandDada.getVisibility() == View.GONE) {
                    val duration = this.activity.binding.expandIcon.animate().setDuration(200L)
                    duration.rotation(180.0f)
                    val layout = this.activity.binding.expandDada
                    layout.expand()
                } else {
                    val duration2 = this.activity.binding.expandIcon.animate().setDuration(200L)
                    duration2.rotation(0.0f)
                    val layout = this.activity.binding.expandDada
                    layout.collapse()
                }
            }
            5 -> {
                val view2 = this.activity.binding.scrollView
                // Scrolling by the negated current offsets lands at (0, 0); with scrollX 0 and
                // scrollY 900 the call is smoothScrollBy(0, -900).
                view2.smoothScrollBy(0 - view2.scrollX, 0 - view2.scrollY)
            }
            6 -> {
                this.activity.openUrl(Const.BASE_URL + "/display/moreBetter.do")
            }
            7 -> {
                this.activity.viewModel.loadEvents(ProductCallbackHandler(this.activity, 11))
            }
            8 -> {
                // A reviewState of 1 makes this click do nothing; any other value requests the top
                // of the product-reviews element with handler kind 14.
                if (this.activity.viewModel.reviewState != 1) {
                    this.activity.getElementTop("product-reviews", ProductCallbackHandler(this.activity, 14))
                }
            }
            9 -> {
                this.activity.runOnUiThread(ProductActionRunnable(this.activity, 11))
            }
            10 -> {
                this.activity.openUrl(Const.BASE_URL + "/product/detail_card.do")
            }
            else -> {
                // Every kind outside 0 to 10, negatives included, ends here.
                this.activity.openUrl(Const.BASE_URL + "/product/detail_free.do")
            }
        }
    }
}
