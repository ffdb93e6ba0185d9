/*
 * Routes clicks from the main screen to one behaviour picked by the integer action fixed at
 * construction, each reading or driving MainActivity and its view model. Action 0 selects the
 * first tab and reloads a home fragment's web view. Actions 1 and 2 navigate to fixed URLs, and 3
 * and 4 store a timestamp and reload popups or banners. Action 5 hides the native layer and closes
 * a web layer, and any other value opens a product detail page.
 */
package app.callback

import android.view.View
import co.kr.lorlazo.mainapp.base.Const
import co.kr.lorlazo.mainapp.base.getNowTimeStamp
import co.kr.lorlazo.mainapp.base.log
import co.kr.lorlazo.mainapp.base.saveString
import co.kr.lorlazo.mainapp.customview.CustomWebView
import co.kr.lorlazo.mainapp.view.MainActivity

class MainActivityClickListener(
    val activity: MainActivity,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(action){
            0 -> {
                activity.binding.tabLayout.getTabAt(0)?.select()
                 // A fragment is looked up only when the tag string is non-empty, and the reload
                 // happens only if the fragment found is a HomeFragment.
                 if (activity.viewModel.cartItems.length > 0) {
                    val fragment = activity.supportFragmentManager.findFragmentByTag(activity.viewModel.cartItems)
                    if (fragment is HomeFragment) {
                        (fragment.binding.webView as CustomWebView).reload()
                    }

                }
            }
            1 -> {
                activity.moveUrl(Const.SEARCH_URL)
            }
            2 -> {
                activity.moveUrl(Const.CART_URL)
            }
            3 -> {
                saveString(activity, "pung_cart_timer_date", getNowTimeStamp())
                activity.loadPopups()
            }
            4 -> {
                activity.loadBanners()
                activity.viewModel.savePreference("event_floating_button_date", getNowTimeStamp())
            }
            5 -> {
                log("네이티브 띄 클릭 ")
                activity.binding.nativeLayer.visibility = View.GONE

                if (activity.viewModel.selectedProduct != "") {
                    val fragment = activity.supportFragmentManager.findFragmentByTag(activity.viewModel.selectedProduct)
                    if (fragment is HomeFragment) {
                        fragment.loadUrl2("javascript:layer_common_close()")
                    }

                }
            }
            else -> {
                 // Every action outside 0 to 5 lands here: with countDownTimer "123" the page
                 // opened is BASE_URL + "/product/detail.do?productId=123", and an empty value
                 // does nothing.
                 if (activity.viewModel.countDownTimer.length > 0) {
                    activity.moveUrl(Const.BASE_URL + "/product/detail.do?productId=" + activity.viewModel.countDownTimer)
                }

            }
        }
    }


}
