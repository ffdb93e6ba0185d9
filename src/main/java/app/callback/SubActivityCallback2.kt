/*
 * Handles results delivered to SubActivity by asynchronous loads, with caseId deciding how the
 * single argument is read. The argument's type depends on the case: a String for counts, titles,
 * messages and URLs, a UserData for login-dependent branches, or a Boolean for flags. Each cast
 * throws if a caller passes a different type. Results update the toolbar, web view and banners, or
 * start further view-model loads that hand on a new callback, such as RecommendDataHandler or
 * another SubActivityCallback2.
 */
package app.callback

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.StringUtil
import co.kr.lorlazo.mainapp.base.Const
import co.kr.lorlazo.mainapp.base.UserData
import co.kr.lorlazo.mainapp.base.isPungCartTimerShow
import co.kr.lorlazo.mainapp.base.log
import co.kr.lorlazo.mainapp.base.toast
import co.kr.lorlazo.mainapp.view.SubActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class SubActivityCallback2(
    val caseId: Int,
    val activity: SubActivity
) : (Any?) -> Any {
    override operator fun invoke(arg: Any?): Any {
        when (caseId) {
            0 -> {
                // A null or empty count shows 0. Otherwise the value must parse as an integer: 42
                // shows 42, while 150 shows 99+.
                arg as String?
                if (arg == null || arg.isEmpty()) {
                    (activity.binding.toolbar.countText as TextView).text = "0"
                } else {
                    (activity.binding.toolbar.countText as TextView).text =
                        if (arg.toInt() < 100) arg.toString() else "99+"
                }
                return Unit
            }
            1 -> {
                val userData = arg as UserData
                // Logged-in users get the special-price load with RecommendDataHandler mode 0;
                // logged-out users get the banner hidden and the load task started directly.
                if (userData.isLogin) {
                    val appContext = activity
                    val viewModel: app.viewmodel.MainViewModel2 = appContext.viewModel
                    val userID = userData.userID
                    val callback = app.callback.RecommendDataHandler(activity, userData, 0)
                    viewModel.loadPungSpecialPrice(userID, callback)
                } else {
                    activity.hideBanner()
                    activity.launchLoadTask()
                }
                return Unit
            }
            2 -> {
                val userData = arg as UserData
                if (userData.isLogin) {
                    // The cart count is refreshed with case 9 of this class, which only casts the
                    // result and returns. The web view reloads whether or not the user is logged
                    // in.
                    activity.viewModel.checkPungExistInCart("cart_count", SubActivityCallback2(9, activity))
                    activity.binding.webView.reload()
                } else {
                    activity.binding.webView.reload()
                }
                return Unit
            }
            3 -> {
                val userData = arg as UserData
                if (userData.isLogin) {
                    // Logged-in users see the order list in the current web view; others go
                    // through handleUrl to the login page.
                    activity.binding.webView.loadUrl(Const.ORDER_LIST_URL)
                } else {
                    activity.handleUrl(Const.LOGIN_URL)
                }
                return Unit
            }
            4 -> {
                // Cases 4 and 11 both show the String argument as a toast.
                toast(activity, arg as String)
                return Unit
            }
            5 -> {
                // An empty name leaves the existing toolbar title unchanged; otherwise the name is
                // put before a fixed title phrase.
                if ((arg as String).isNotEmpty()) {
                    val binding = activity.binding
                    (binding.toolbar.titleText as TextView).text = "${arg}님을 위한 맞춤상품"
                }
                return Unit
            }
            6 -> {
                val userData = arg as UserData
                // Runs the same load as case 1 but with RecommendDataHandler mode 1, and does
                // nothing when logged out.
                if (userData.isLogin) {
                    val appContext = activity
                    val viewModel: app.viewmodel.MainViewModel2 = appContext.viewModel
                    val userID = userData.userID
                    val callback = app.callback.RecommendDataHandler(activity, userData, 1)
                    viewModel.loadPungSpecialPrice(userID, callback)
                }
                return Unit
            }
            7 -> {
                val booleanValue = arg as Boolean
                // Only false acts: the popup flag is set before navigating home.
                if (!booleanValue) {
                    activity.viewModel.showPopup = true
                    activity.handleUrl(Const.HOME_URL)
                }
                return Unit
            }
            8 -> {
                // Shows a fixed success toast only when the result is true.
                if (arg as Boolean) {
                    toast(activity, "네이버 언링크 성공")
                }
                return Unit
            }
            9 -> {
                arg as String
                return Unit
            }
            10 -> {
                val endDate: String? = arg as String?
                if (endDate != null) {
                    // The timer runs only when isPungCartTimerShow allows it and both the toolbar
                    // and its cart layout are visible. If isPungCartTimerShow refuses, nothing
                    // happens; if the toolbar parts are hidden, the load task starts instead.
                    if (isPungCartTimerShow(activity)) {
                        if ((activity.binding.toolbar.root as ConstraintLayout).visibility == View.VISIBLE &&
                            (activity.binding.toolbar.cartLayout as ConstraintLayout).visibility == View.VISIBLE
                        ) {
                            (activity.binding.cartBanner.container as ConstraintLayout).visibility = View.GONE
                            log("startCartTimer endDate : $endDate")
                            // Any earlier timer is cancelled first, so the older countdown stops
                            // before the new one replaces it.
                            activity.viewModel.countDownTimer?.cancel()
                            // endDate holds only a time of day; it is counted down on today's date.
                            val calendar = Calendar.getInstance()
                            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                            val today = dateFormat.format(calendar.time)
                            val countDownDateStr = StringUtil.concat(today, " ", endDate)
                            val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                            val countDownDate = format.parse(countDownDateStr)
                            val now = System.currentTimeMillis()
                            // For an endDate of 18:30 checked at 17:00, the difference is 90
                            // minutes, or 5,400,000 ms; checked at 19:00, it is negative.
                            val diffTime = countDownDate!!.time - now
                            activity.viewModel.countDownTimer =
                                CartCountDownTimer(diffTime, activity, countDownDate, 0)
                            // A deadline already passed drops the new timer unstarted and hides
                            // the delivery banner; otherwise the let block starts it and shows the
                            // banner.
                            if (diffTime <= 0) {
                                activity.viewModel.countDownTimer = null
                                (activity.binding.deliveryBanner.container as ConstraintLayout).visibility = View.GONE
                            }
                            activity.viewModel.countDownTimer?.let {
                                it.start()
                                (activity.binding.deliveryBanner.container as ConstraintLayout).visibility = View.VISIBLE
                            }
                        } else {
                            activity.launchLoadTask()
                        }
                    }
                } else {
                    // A null endDate means no cart timer applies: the load task runs and the
                    // banner is hidden.
                    activity.launchLoadTask()
                    activity.hideBanner()
                }
                return Unit
            }
            11 -> {
                toast(activity, arg as String)
                return Unit
            }
            else -> {
                // The fixed value showTimer starts the activity's countdown; any other value is
                // taken as a product id and opened as its detail page under BASE_URL.
                val url = arg as String?
                if (url == "showTimer") {
                    activity.startCountdownTimer()
                } else {
                    activity.handleUrl("${Const.BASE_URL}/product/detail.do?productId=$url")
                }
                return Unit
            }
        }
    }
}
