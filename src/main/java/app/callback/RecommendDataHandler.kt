package app.callback

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import co.kr.lorlazo.mainapp.base.PungSpecialData
import co.kr.lorlazo.mainapp.base.UserData
import co.kr.lorlazo.mainapp.view.SubActivity
import kotlinx.coroutines.launch
import app.hybrid.MenuRoutes
import app.viewmodel.pungInCartChecker
import kotlinx.coroutines.CoroutineScope

/**
 * Applies recommend data to the sub page. Mode 0 checks the current page, or requests the data again when it is
 * missing; the other modes show the recommend banner, start the countdown or hide the banner.
 */
class RecommendDataHandler(private val activity: SubActivity, private val userData: UserData, private val callbackMode: Int) :
    (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // A null payload is accepted; mode 0 then requests the data again, and the other modes do
        // nothing.
        val it = p1 as PungSpecialData?
        when (callbackMode) {
            0 -> {
                if (it != null) {
                    // Both modes copy the end date and product code into versionName and
                    // versionCode before any banner decision.
                    activity.viewModel.versionName = it.RECOMMEND_END_DT
                    activity.viewModel.versionCode = it.PB_CODE
                    if (it.FIRST_YN == "N" && it.RECOMMEND_YN == "Y") {
                        val url = activity.binding.webView.url
                        // With no URL loaded yet, the banner is left as it is.
                        if (url != null) {
                            if (MenuRoutes.isMenuUrl(url)) {
                                activity.showBanner()
                                activity.startCountdownTimer()
                            } else {
                                activity.hideBanner()
                            }
                        }
                    } else {
                        activity.hideBanner()
                    }
                } else {
                    // No data yet: request it again for the logged-in user
                    val viewModel = activity.viewModel
                    val userID = userData.userID
                    // The repeated request (the recommended product's cart end time) reports back through
                    // SubActivityCallback2 case 10.
                    val callback = SubActivityCallback2(10, activity)
                    viewModel.viewModelScope.launch {
                        viewModel.pungInCartChecker(userID) { callback(it) }
                    }
                }
            }
            else -> {
                if (it != null) {
                    activity.viewModel.versionName = it.RECOMMEND_END_DT
                    activity.viewModel.versionCode = it.PB_CODE
                    // A first visit with a recommendation loads the sub page on the lifecycle
                    // scope. A repeat visit only starts the countdown and does not call
                    // showBanner.
                    if (it.FIRST_YN == "Y" && it.RECOMMEND_YN == "Y") {
                        @Suppress("UNCHECKED_CAST")
                        activity.lifecycleScope.launch(block = SubPageLoader(userData, it, activity, null) as suspend CoroutineScope.() -> Unit)
                    } else if (it.FIRST_YN == "N" && it.RECOMMEND_YN == "Y") {
                        activity.startCountdownTimer()
                    } else {
                        activity.hideBanner()
                    }
                }
            }
        }
        return Unit
    }
}
