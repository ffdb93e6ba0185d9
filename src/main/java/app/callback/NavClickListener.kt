/*
 * Handles taps on SubActivity's navigation controls, with kind choosing the action: back, cart,
 * search, home, the notification screen, a product page, a cart-timer reset, or closing a web
 * layer; any other kind goes home.
 */
package app.callback

import android.content.Intent
import android.view.View
import co.kr.lorlazo.mainapp.base.Const
import co.kr.lorlazo.mainapp.base.saveString
import co.kr.lorlazo.mainapp.base.getNowTimeStamp
import co.kr.lorlazo.mainapp.view.NotificationActivity
import co.kr.lorlazo.mainapp.view.SubActivity

// kind selects which navigation button of SubActivity this listener serves
class NavClickListener(
    val activity: SubActivity,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                activity.backPressedCallback.handleOnBackPressed()
            }

            1 -> {
                activity.binding.webView.loadUrl(Const.CART_URL)
            }

            2 -> {
                activity.binding.webView.loadUrl(Const.SEARCH_URL)
            }

            3 -> {
                activity.handleUrl(Const.HOME_URL)
            }

            4 -> {
                // The notification screen opens through commonActivityResultLauncher, carrying the
                // current cart count as an extra that may be null.
                activity.commonActivityResultLauncher.launch(
                    Intent(
                        activity,
                        NotificationActivity::class.java
                    ).apply {
                        putExtra("cartCount", activity.viewModel.cartCount.value as String?)
                    }
                )
            }

            5 -> {
                // The product page opens only for a non-empty versionCode, whose value becomes the
                // productId parameter.
                if (activity.viewModel.versionCode.length > 0) {
                    activity.handleUrl(Const.BASE_URL + "/product/detail.do?productId=" + activity.viewModel.versionCode)
                }
            }

            6 -> {
                // The current timestamp is stored under pung_cart_timer_date before launchLoadTask
                // runs.
                saveString(activity, "pung_cart_timer_date", getNowTimeStamp())
                activity.launchLoadTask()
            }

            7 -> {
                // Calls the page's layer_common_close function inside the web view.
                activity.binding.webView.loadUrl("javascript:layer_common_close()")
            }

            else -> {
                activity.handleUrl(Const.HOME_URL)
            }
        }
    }
}
