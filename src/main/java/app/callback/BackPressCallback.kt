/*
 * Handles the system back press for seven screens with one callback class: the integer mode chosen
 * at construction picks which activity type the stored activity is cast to and which back
 * behaviour runs. Mode 0 closes the live screen without a transition. Mode 1 steps back in the
 * login web view or returns a login refresh result. Mode 2 runs the main screen's layer, tab and
 * double-press-exit logic. Modes 3 to 6 return the cart count to the caller and finish. Any other
 * value runs the sub screen's URL-based web navigation. Each branch casts without checking, so the
 * mode must match the activity's real type or a ClassCastException is thrown.
 */
package app.callback

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import co.kr.lorlazo.mainapp.R
import co.kr.lorlazo.mainapp.base.Const
import co.kr.lorlazo.mainapp.base.log
import co.kr.lorlazo.mainapp.base.showAlert
import co.kr.lorlazo.mainapp.base.toast
import co.kr.lorlazo.mainapp.view.DLiveActivity
import co.kr.lorlazo.mainapp.view.LoginActivity
import co.kr.lorlazo.mainapp.view.MainActivity
import co.kr.lorlazo.mainapp.view.NotificationActivity
import co.kr.lorlazo.mainapp.view.PhotoReviewDetailActivity
import co.kr.lorlazo.mainapp.view.PhotoReviewListActivity
import co.kr.lorlazo.mainapp.view.ProductActivity
import co.kr.lorlazo.mainapp.view.SubActivity
import app.dialog.ConfirmCallback

/**
 * The true passed to OnBackPressedCallback registers it as enabled, so it receives back presses
 * from the moment it is added to a dispatcher until it is disabled or removed.
 */
class BackPressCallback(private val activity : AppCompatActivity, private val mode: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (mode){
        0 -> {
            with(activity as DLiveActivity) {
                closeScreen()
                // Passing 0 for both animations makes the screen close with no exit transition.
                overridePendingTransition(0, 0)
            }
        }
        1 -> {
            with(activity as LoginActivity) {
                val url = binding.webView.getUrl()!!
                // Once the web view is on the real-auth page, back leaves the screen with
                // RESULT_OK and isLoginRefresh set to true instead of stepping back in web
                // history.
                if (url.startsWith(Const.BASE_URL + "/secure/realAuth.do")) {
                    setResult(Activity.RESULT_OK, Intent().apply {
                        putExtra("isLoginRefresh", true)
                    })
                    finish()
                } else {
                    // On any other page, back walks the web view's history and closes the screen
                    // only when there is nothing left to go back to.
                    if (binding.webView.canGoBack()) {
                        binding.webView.goBack()
                    } else {
                        finish()
                    }
                }
            }
        }
        2 -> {
            with(activity as MainActivity) {
                // While the splash view is showing, no layer or tab handling applies, and back
                // only counts toward the two-press exit.
                if (binding.splashView.visibility == View.VISIBLE) {
                    // Example: with lastTimestamp at 5000 ms, a press at 5600 ms gives 600 < 1000
                    // and finishes. A press at 6200 ms gives 1200, so the timestamp is reset to
                    // 6200, the toast shows again, and another press within one second is needed.
                    if (System.currentTimeMillis() - lastTimestamp >= 1000) { // 두번 눌러 종료 (종료 시간 check)
                        lastTimestamp = System.currentTimeMillis()
                        toast(this@with, R.string.btn_touch_more_go_out)
                    } else {
                        finish()
                    }
                } else {
                    // An open product layer is recorded as productCode true plus a non-empty
                    // selectedProduct tag. Back then asks the fragment with that tag to close the
                    // layer through JavaScript rather than changing tabs.
                    if (viewModel.productCode == true && viewModel.selectedProduct != "") {
                        val tag = supportFragmentManager.findFragmentByTag(viewModel.selectedProduct)
                        // If no fragment has that tag, or it is not a HomeFragment, the press is
                        // consumed with no effect.
                        if (tag is HomeFragment) tag.loadUrl2("javascript:layer_common_close()")
                    } else {
                        // From any other tab, back first returns to tab 0; only on tab 0 does the
                        // double-press exit apply.
                        if (binding.tabLayout.selectedTabPosition != 0) {
                            val tabAt = binding.tabLayout.getTabAt(0)
                            tabAt?.select()
                        } else { // Home Activity
                            if (System.currentTimeMillis() - lastTimestamp >= 1000) { // 두번 눌러 종료 (종료 시간 check)
                                lastTimestamp = System.currentTimeMillis()
                                toast(this@with, R.string.btn_touch_more_go_out)
                            } else {
                                finish()
                            }
                        }
                    }
                }
            }
        }
        // Modes 3 to 6 always finish, handing the current cart count back in the result under
        // cartCount.
        3 -> {
            with(activity as NotificationActivity) {
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("cartCount", cartCount)
                })
                finish()
            }
        }
        4 -> {
            with(activity as PhotoReviewDetailActivity) {
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("cartCount", viewModel.cartCount.value)
                    // Each seq collection is sent only when non-empty, as its toString with the
                    // brackets stripped. A list printing as [12, 34] arrives as "12, 34", so an
                    // absent extra means nothing of that kind was changed.
                    if (addedHelpfulSeqs.isNotEmpty())
                        putExtra(
                            "recommYList",
                            addedHelpfulSeqs.toString().replace("[", "").replace("]", "")
                        )
                    if (removedHelpfulSeqs.isNotEmpty())
                        putExtra(
                            "recommNList",
                            removedHelpfulSeqs.toString().replace("[", "").replace("]", "")
                        )
                })
                finish()
            }
            }
        5 -> {
            with(activity as PhotoReviewListActivity) {
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("cartCount", viewModel.cartCount.value)
                })
                finish()
            }
        }
        6 -> {
            with(activity as ProductActivity) {
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("cartCount", viewModel.cartCount.value)
                })
                finish()
            }
        }
        else -> {
            with(activity as SubActivity) {
        // On first load, back only runs the page's layer_common_close script and never navigates.
        if (viewModel.isFirstLoad) binding.webView.loadUrl("javascript:layer_common_close()")
        else {
            // Leaving the recipe form goes through a confirm alert, and in that case this callback
            // itself neither navigates nor finishes.
            if (binding.webView.getUrl() == Const.BASE_URL + "/event/recipe/form.do")
                showAlert(
                    this@with,
                    message = "레시피 등록을 종료하시겠습니까?",
                    positiveButton = Pair(
                        "확인",
                        SubActivityAction(
                            this@with, 2
                        )
                    ),
                    negativeButton = Pair(
                        "취소",
                        ConfirmCallback(26)
                    )
                )
            else if (viewModel.isLoggedIn && binding.webView.getUrl() == Const.MY_PAGE_URL) {
                log("간편결제 미가입자 얼럿 예외처리")
                try {
                    // The flag is cleared before navigating so the next back press on the my-page
                    // URL falls through to the normal rules. goBackOrForward(-2) skips two history
                    // entries, and goBack is the fallback if that call throws.
                    viewModel.isLoggedIn = false
                    binding.webView.goBackOrForward(-2)
                } catch (e: Exception) {
                    binding.webView.goBack()
                }
            }
            else {
                // On the cart page with an update pending, back goes home and clears
                // isUpdateRequired, so this redirect happens only once per pending update.
                if (binding.webView.getUrl() != null && binding.webView.getUrl()!!.startsWith(Const.CART_URL) && viewModel.isUpdateRequired) {
                    handleUrl(Const.HOME_URL)
                    viewModel.isUpdateRequired = false
                } else {
                    // The order-finish and search-detail pages send back to home instead of
                    // returning through web history.
                    if (binding.webView.getUrl() != null &&
                        binding.webView.getUrl()!!.startsWith(Const.BASE_URL + "/order/order/orderFinish.do")
                    ) {
                        handleUrl(Const.HOME_URL)
                    }
                    else if (binding.webView.getUrl() == Const.SEARCH_DETAIL_URL) {
                        handleUrl(Const.HOME_URL)
                    } else {
                        if (binding.webView.canGoBack()) {
                            binding.webView.goBack()
                        } else {
                            // With no history left, the screen finishes, passing the cart count
                            // and the isRefreshing state as isLoginRefresh.
                            setResult(AppCompatActivity.RESULT_OK, Intent().apply {
                                putExtra("cartCount", viewModel.cartCount.value)
                                putExtra("isLoginRefresh", viewModel.isRefreshing)
                            })
                            finish()
                        }
                    }
                }
            }
        }
            }
            }
            }
    }
}
