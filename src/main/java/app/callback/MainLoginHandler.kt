package app.callback

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.viewmodel.pungExistInCartSuspend
import co.kr.lorlazo.mainapp.base.AccessTokenResponse
import co.kr.lorlazo.mainapp.base.PungSpecialData
import co.kr.lorlazo.mainapp.base.UserData
import co.kr.lorlazo.mainapp.view.MainActivity
import com.braze.Braze
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The main screen's handler for a logged-in user (the main analog of RecommendDataHandler and
 * TokenResponseHandler). Modes 0 and 1 take the recommended product of fetchPungSpecialPrice (0 on
 * resume, 1 after the start), mode 2 the access token check, mode 3 the recommend popup's answer.
 */
class MainLoginHandler(private val activity: MainActivity, private val userData: UserData, private val mode: Int) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val it = p1 as PungSpecialData?
                // An ongoing recommendation shows its order deadline on the main screen.
                if (it != null && it.FIRST_YN == "N" && it.RECOMMEND_YN == "Y") {
                    activity.viewModel.orderEndDate = it.RECOMMEND_END_DT
                    activity.viewModel.countDownTimer = it.PB_CODE
                    activity.startOrderTimer()
                } else if (it == null) {
                    // No offer: the cart timer follows a recommended product already in the cart (kind 8).
                    val viewModel = activity.viewModel
                    viewModel.viewModelScope.launch {
                        pungExistInCartSuspend(viewModel, userData.userID, MainEventCallback(activity, 8))
                    }
                }
            }
            1 -> {
                val it = p1 as PungSpecialData?
                if (it != null && it.FIRST_YN == "Y" && it.RECOMMEND_YN == "Y") {
                    // First offer: the loading popup, then the recommend popup.
                    activity.lifecycleScope.launch(
                        block = MainPageLoader(userData, it, activity, null) as suspend CoroutineScope.() -> Unit
                    )
                } else {
                    if (it != null && it.RECOMMEND_YN == "Y") {
                        activity.viewModel.orderEndDate = it.RECOMMEND_END_DT
                        activity.viewModel.countDownTimer = it.PB_CODE
                        activity.startOrderTimer()
                    }
                    activity.checkLaunchState()
                }
            }
            2 -> {
                val result = p1 as AccessTokenResponse
                if (result.result == "SUCCESS" && result.withdrawYn == "N") {
                    activity.setupBaseTab()
                    activity.viewModel.fetchDealTime()
                    Braze.getInstance(activity).currentUser?.setCustomUserAttribute("set_auto_login", true)
                } else if (result.withdrawYn == "Y") {
                    activity.viewModel.fetchDealData(MainActivityAction(activity, 6))
                } else {
                    // An expired token is reissued; kind 16 takes the answer.
                    activity.viewModel.saveAuthTokens(
                        userData.accessToken, userData.refreshToken, userData.fiId, MainEventCallback(activity, 16)
                    )
                }
            }
            else -> {
                // Ordered (true) or closed (false): the cart timer starts from the recommended
                // product in the cart, then the launch goes on.
                val ordered = p1 as Boolean
                val viewModel = activity.viewModel
                viewModel.viewModelScope.launch {
                    pungExistInCartSuspend(viewModel, userData.userID, MainEventCallback(activity, if (ordered) 14 else 15))
                }
            }
        }
    }
}
