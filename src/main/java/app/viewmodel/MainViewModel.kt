/*
 * Holds state for the main screen and launches repository calls in viewModelScope, passing each
 * result to a callback from the caller. Deal hours from the repository feed isDealTimeNow, which
 * compares them with the current hour and weekday. Token, preference, logout and lookup work goes
 * to helper classes and suspend functions that receive this view model, so they read and write its
 * fields and repository. The companion object holds static helpers for starting Datadog RUM with
 * session replay and for comparing dotted version strings.
 */
package app.viewmodel

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.hybrid.MenuRoutes
import app.hybrid.UrlData
import co.kr.lorlazo.mainapp.base.AppRepository
import co.kr.lorlazo.mainapp.base.ReissueTokenResponse
import co.kr.lorlazo.mainapp.base.UserData
import com.datadog.android.rum.tracking.ActivityViewTrackingStrategy
import co.kr.lorlazo.mainapp.base.log
import com.datadog.android.rum.Rum
import com.datadog.android.rum.RumConfiguration
import com.datadog.android.sessionreplay.ImagePrivacy
import com.datadog.android.sessionreplay.SessionReplay
import com.datadog.android.sessionreplay.SessionReplayConfiguration
import com.datadog.android.sessionreplay.TextAndInputPrivacy
import com.datadog.android.sessionreplay.TouchPrivacy
import kotlinx.coroutines.launch
import java.util.Calendar

class MainViewModel(
    val repository: AppRepository,
) : ViewModel() {

    // Mutable LiveData to hold status information
    val statusLiveData = MutableLiveData<String>("0")

    var isEnabled = true
    var items: List<Any> = emptyList()
    var dealStartTime: Int = 0
    var dealEndTime: Int = 0
    var dealCheckCount: Int = 0
    var dealFlag = false
    var dealTimer: CountDownTimer? = null
    /**
     * Computed during construction while both deal hours are still 0, so it starts false until
     * fetchDealTime or DealTimeFetcher recomputes it.
     */
    var isDealTime: Boolean = isDealTimeNow()
    var isLoading: Boolean = false
    var sdkInitialized = false
    var userId: String = ""
    var accessTokenValue: String = ""
    var lastMessage: String = ""
    var pendingItems = mutableListOf<Pair<String?, String>>()
    var pendingDealStatus: String = ""
    var lastErrorMessage = ""
    var pendingValue: String = ""
    var cartItems: String = ""
    var selectedProduct: String = ""
    var productCode: Boolean = false
    var countDownTimer: String = ""
    @JvmField
    var inputText: String = ""
    var topPopupTitle: String = ""
    var topPopupMessage: String = ""

    // the start and the main screen's timers and deep link
    var isReady: Boolean = false
    var isHomeTabViewEnabled: Boolean = false
    var orderEndDate: String = ""
    var timer: CountDownTimer? = null
    var baseMenus: List<UrlData> = emptyList()

    /** The fixed main menus the tabs start from. */
    fun createBaseMenus(): List<UrlData> = MenuRoutes.mainMenus

    /**
     * Uses the device's current hour (0–23) and weekday. The start hour counts and the end hour
     * does not, and Saturdays never count. Example: start 9 and end 18 gives true at 17:30 on a
     * Friday and false at 18:00. An end hour of 0 always gives false.
     */
    fun isDealTimeNow(): Boolean {
        log("check dealStartTime : $dealStartTime")
        log("check dealEndTime : $dealEndTime")

        val calendar = Calendar.getInstance()
        val today: Int = calendar.get(Calendar.DAY_OF_WEEK)
        val mHour: Int = calendar.get(Calendar.HOUR_OF_DAY)

        return (today != Calendar.SATURDAY && (dealEndTime > mHour && dealStartTime <= mHour))
    }

    /**
     * Reports nothing to the caller. On a null result the hours and the flag keep their previous
     * values.
     */
    fun fetchDealTime() {
        viewModelScope.launch {
            val result = repository.getDealTime()
            if (result != null) {
                dealStartTime = result.dealStartTime?.toIntOrNull() ?: 0
                dealEndTime = result.dealEndTime?.toIntOrNull() ?: 0
                isDealTime = isDealTimeNow()
                log("mainViewModel setDealTime : dealStartTime = $dealStartTime / dealEndTime = $dealEndTime")
            }
        }
    }

    /**
     * The repository result may be null and goes straight to the callback.
     */
    fun fetchUserDataById(userID: String, callback: (UserData?) -> Unit) {
        viewModelScope.launch {
            val result = repository.getUserData()
            callback(result)
        }
    }

    fun fetchUserData(callback: (UserData?) -> Unit) {
        viewModelScope.launch {
            val result = repository.getUserData()
            callback(result)
        }
    }

    /**
     * Passes modelString to the repository's boolean loader. The callback receives its nullable
     * result.
     */
    fun requestPungPrice(modelString: String, callback: (Boolean?) -> Unit) {
        viewModelScope.launch {
            val result = repository.loadBooleanData(modelString)
            callback(result)
        }
    }

    /**
     * The deal-time result is discarded here, so the callback only signals that the request has
     * finished.
     */
    fun fetchDealData(callback: () -> Any) {
        viewModelScope.launch {
            repository.getDealTime()
            callback()
        }
    }

    /**
     * The callback goes to TokenReissuer along with both tokens and fiId.
     */
    fun saveAuthTokens(accessToken: String, refreshToken: String, fiId: String, callback: (ReissueTokenResponse) -> Unit) {
        viewModelScope.launch {
            TokenReissuer(this@MainViewModel, accessToken, refreshToken, fiId, callback).reissue()
        }
    }
    /**
     * Returns at once. StringPreferenceSaver finishes the save later in viewModelScope.
     */
    fun savePreference(key: String, value: String) {
        viewModelScope.launch {
            StringPreferenceSaver(this@MainViewModel, key, value).save()
        }
    }

    fun savePreferenceFlag(key: String, value: Boolean) {
        viewModelScope.launch {
            BooleanPreferenceSaver(this@MainViewModel, key, value).save()
        }
    }

    /**
     * Each of these wrappers launches the matching suspend helper in viewModelScope. The result
     * callback runs later, or not at all if the view model is cleared first.
     */
    fun getFirebaseInstallationId(result: (Any?) -> Unit) {
        viewModelScope.launch { firebaseInstallationIdSuspend(this@MainViewModel, result) }
    }

    fun fetchVersionData(result: (Any?) -> Unit) {
        viewModelScope.launch { versionDataSuspend(this@MainViewModel, result) }
    }

    fun fetchPungSpecialPrice(userID: String, result: (Any?) -> Unit) {
        viewModelScope.launch { pungSpecialPriceSuspend(this@MainViewModel, userID, result) }
    }

    fun checkAccessToken(accessToken: String, result: (Any?) -> Unit) {
        viewModelScope.launch { checkAccessTokenSuspend(this@MainViewModel, accessToken, result) }
    }

    fun loadPreference(key: String, result: (Any?) -> Unit) {
        viewModelScope.launch { booleanDataSuspend(this@MainViewModel, key, result) }
    }

    /** The member is gone (withdrawn): logs out (tokens, flags, cookies), then runs the action. */
    fun postEvent(action: () -> Unit) {
        viewModelScope.launch { LogoutCleaner(this@MainViewModel, action).clean() }
    }

    /**
     * Runs the same cleanup as postEvent, with an empty follow-up action.
     */
    fun logout() {
        viewModelScope.launch { LogoutCleaner(this@MainViewModel) {}.clean() }
    }

    companion object {
        @JvmStatic
        fun initRum(datadogRumAppId: String?, datadogRumAppToken: String?) {
            // Both arguments are parsed as floats, and null or non-numeric text gives 0. appId
            // becomes the RUM session sample rate and appToken becomes the session replay sample
            // rate, so 0 samples no sessions.
            val appId = datadogRumAppId?.toFloatOrNull() ?: 0f
            val appToken = datadogRumAppToken?.toFloatOrNull() ?: 0f

            // Enable RUM (Real User Monitoring)
            val rumConfig =
                RumConfiguration.Builder("<RUM_APPLICATION_ID>")
                    .setSessionSampleRate(appId)
                    .trackUserInteractions()
                    .trackLongTasks(10_000L)
                    .useViewTrackingStrategy(ActivityViewTrackingStrategy(true))
                    .build()
            Rum.enable(rumConfig)

            // In replays, touches are shown, images are not masked, and only sensitive inputs are
            // masked.
            val sessionReplayConfig =
                SessionReplayConfiguration.Builder(appToken)
                    .setTouchPrivacy(TouchPrivacy.SHOW)
                    .setImagePrivacy(ImagePrivacy.MASK_NONE)
                    .setTextAndInputPrivacy(TextAndInputPrivacy.MASK_SENSITIVE_INPUTS)
                    .build()
            SessionReplay.enable(sessionReplayConfig)
        }

        /**
         * Compares dotted versions part by part after padding the shorter list with zeros, and
         * non-numeric parts count as 0. Example: "1.2" against "1.10" compares 1 with 1, then 2
         * with 10, so it returns true. "1.2" against "1.2.0" is equal, so it returns false.
         */
        @JvmStatic
        fun isUpdateNeeded(nowVersion: String, serverVersion: String): Boolean{
            // Any exception is logged and treated as no update needed.
            try {
                val nowVerParts = nowVersion.split(".").map { it.toIntOrNull() ?: 0 }
                val newVerParts = serverVersion.split(".").map { it.toIntOrNull() ?: 0 }

                // 버전 길이가 다를 경우, 짧은 쪽을 0으로 채움
                val maxLength = maxOf(nowVerParts.size, newVerParts.size)
                val paddedNowVer =
                    nowVerParts + List(maxLength - nowVerParts.size) { 0 }
                val paddedNewVer =
                    newVerParts + List(maxLength - newVerParts.size) { 0 }

                // The first part that differs decides the result, and equal parts move on to the
                // next index.
                for (i in 0 until maxLength) {
                    when {
                        paddedNowVer[i] < paddedNewVer[i] -> return true
                        paddedNowVer[i] > paddedNewVer[i] -> return false
                    }
                }
                return false // Versions are the same
            } catch (e: Exception) {
                log("isUpdateNeed error : ${e.message}")
                return false
            }
        }
    }
}
