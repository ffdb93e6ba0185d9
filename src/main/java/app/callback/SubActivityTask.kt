/*
 * Runs one of many small SubActivity UI tasks, chosen by caseId. Several cases start package
 * checks or helper runs whose follow-up lives in NaverSnsHandler or SubSnsCallback, each with its
 * own kind number. Others set cartFlag, refresh the toolbar for the web view's current url, and
 * show or hide the bottom bar or cart banner. These url-based cases do nothing while the web view
 * has no url. Case 12 chains to case 14 on the UI thread, which animates the share banner in a
 * coroutine tied to the activity lifecycle.
 */
package app.callback

import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.packages.PackageChecker
import app.helper.ActivityHelper
import co.kr.lorlazo.mainapp.R
import co.kr.lorlazo.mainapp.base.Const
import co.kr.lorlazo.mainapp.base.collapseHorizontal
import co.kr.lorlazo.mainapp.base.expandHorizontal
import co.kr.lorlazo.mainapp.base.toast
import co.kr.lorlazo.mainapp.view.SettingActivity
import co.kr.lorlazo.mainapp.view.SubActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Runnable posted by SubActivity; caseId selects which UI task to run.
class SubActivityTask(
    val activity: SubActivity,
    val caseId: Int
) : Runnable {

    override fun run() {
        when (caseId) {
            // Cases 0, 1, 2 and the else branch differ only in the NaverSnsHandler kind, which is
            // 2, 0, 1 and 3 respectively, so the case numbers do not match the kinds.
            0 -> {
                val packageManager = activity.packageManager
                PackageChecker.check(
                    activity,
                    packageManager,
                    NaverSnsHandler(activity, 2)
                )
            }
            1 -> {
                val packageManager = activity.packageManager
                PackageChecker.check(
                    activity,
                    packageManager,
                    NaverSnsHandler(activity, 0)
                )
            }
            2 -> {
                val packageManager = activity.packageManager
                PackageChecker.check(
                    activity,
                    packageManager,
                    NaverSnsHandler(activity, 1)
                )
            }
            // Cases 3, 4 and 6 map to SubSnsCallback kinds 2, 1 and 0.
            3 -> {
                ActivityHelper.runWith(activity, SubSnsCallback(activity, 2))
            }
            4 -> {
                ActivityHelper.runWith(activity, SubSnsCallback(activity, 1))
            }
            5 -> {
                activity.binding.webView.url?.let {
                    activity.viewModel.cartFlag = true
                    activity.updateToolbarForUrl(it)
                    // The bottom bar is shown unless the url contains the cart path, the product
                    // review page or an order page. On those pages its visibility stays as it was.
                    // The matching is a case-sensitive substring search.
                    if (!activity.binding.webView.url!!.contains(Const.CART_URL, false) &&
                        !activity.binding.webView.url!!.contains("mypage/my_productReview.do", false) &&
                        !activity.binding.webView.url!!.contains("order/order", false)
                    ) {
                        activity.binding.bottomBar.visibility = ConstraintLayout.VISIBLE
                    }
                }
            }
            6 -> {
                ActivityHelper.runWith(activity, SubSnsCallback(activity, 0))
            }
            7 -> {
                activity.binding.webView.url?.let {
                    // Case 7 hides the bar before updating the toolbar, while cases 8 and 9 set
                    // cartFlag first, so updateToolbarForUrl always sees the new flag.
                    activity.binding.bottomBar.visibility = ConstraintLayout.GONE
                    activity.viewModel.cartFlag = false
                    activity.updateToolbarForUrl(it)
                }
            }
            8 -> {
                activity.binding.webView.url?.let {
                    activity.viewModel.cartFlag = true
                    activity.updateToolbarForUrl(it)
                    activity.binding.bottomBar.visibility = ConstraintLayout.VISIBLE
                }
            }
            9 -> {
                activity.binding.webView.url?.let {
                    activity.viewModel.cartFlag = false
                    activity.updateToolbarForUrl(it)
                    activity.binding.bottomBar.visibility = ConstraintLayout.GONE
                }
            }
            10 -> {
                activity.binding.webView.url?.let {
                    activity.viewModel.cartFlag = true
                    activity.updateToolbarForUrl(it)
                    // Case 10 hides the cart banner and leaves the bottom bar alone.
                    activity.binding.cartBanner.container.visibility = ConstraintLayout.GONE
                }
            }
            11 -> {
                activity.binding.webView.url?.let {
                    activity.viewModel.cartFlag = false
                    activity.updateToolbarForUrl(it)
                }
            }
            12 -> {
                activity.toast("상품이 장바구니에 쏙- 담겼어요!")
                // The banner animation is queued as case 14 through runOnUiThread after the toast
                // is shown.
                activity.runOnUiThread(SubActivityTask(activity, 14))
            }
            13 -> {
                activity.toast("쇼핑지원금 10원이 적립되었습니다")
                // The events reload is handled by SubActivityCallback2 kind 6.
                activity.viewModel.loadEvents(SubActivityCallback2(6, activity))
            }
            14 -> {
                // The coroutine is cancelled with the activity lifecycle, which stops the
                // animation partway if the activity is destroyed. The steps wait 250 ms, then take
                // ten 250 ms rotation steps, then wait 250 ms before sliding out, about three
                // seconds in all.
                activity.lifecycleScope.launch {
                    activity.binding.shareBanner.topLayout.visibility =
                        LinearLayout.VISIBLE
                    activity.binding.shareBanner.shareImageView.run {
                        delay(250L)
                        alpha = 1f
                        translationY = 0f
                    }
                    repeat(10) {
                        activity.binding.shareBanner.shareImageView.run {
                            // The rotation steps from -1 to -0.1 degrees: it = 0 gives -1 and it =
                            // 9 gives -0.1, and the last value remains after the loop.
                            setRotation(-1f + 0.1f * it)
                            delay(250L)
                        }
                    }
                    activity.binding.shareBanner.shareImageView.run {
                        delay(250L)
                        // Moving the image down by five times its height while setting alpha to 0
                        // hides it, but topLayout stays visible.
                        translationY = height.toFloat() * 5f
                        alpha = 0f
                    }
                }
            }
            15 -> {
                // With this callback disabled, the next back press goes to the other handlers or
                // the default back behaviour.
                activity.backPressedCallback.isEnabled = false
            }
            16 -> {
                // Case 16 expands only from GONE and case 17 collapses only from VISIBLE, so
                // repeated posts do not restart the animation. The icon is shown after expanding
                // and hidden before collapsing.
                if (activity.binding.pungLayout.tvPung.visibility == TextView.GONE) {
                    activity.binding.pungLayout.tvPung.expandHorizontal()
                    activity.binding.pungLayout.pungArrow.setImageResource(R.drawable.arrow_up)
                    activity.binding.pungLayout.pungIcon.visibility = ImageView.VISIBLE
                }
            }
            17 -> {
                if (activity.binding.pungLayout.tvPung.visibility == TextView.VISIBLE) {
                    activity.binding.pungLayout.pungIcon.visibility = ImageView.GONE
                    activity.binding.pungLayout.tvPung.collapseHorizontal()
                    activity.binding.pungLayout.pungArrow.setImageResource(R.drawable.arrow_down)
                }
            }
            18 -> {
                // The settings screen's result goes to whatever callback
                // settingActivityResultLauncher was registered with.
                activity.settingActivityResultLauncher.launch(
                    Intent(
                        activity,
                        SettingActivity::class.java
                    )
                )
            }
            else -> {
                val packageManager = activity.packageManager
                PackageChecker.check(
                    activity,
                    packageManager,
                    NaverSnsHandler(activity, 3)
                )
            }
        }
    }
}
