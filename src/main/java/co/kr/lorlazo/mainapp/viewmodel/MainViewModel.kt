/*
 * Holds home-screen state for deals, dialogs, notices and ads, and forwards loading and saving to
 * top-level functions, passing itself in each call. Every wrapper launches on viewModelScope and
 * returns before that work finishes. Deal availability depends on dealStartTime and dealEndTime,
 * which start at 0 and must be set before isDealAvailableNow can match any hour.
 * shouldShowEventButton combines a deal fetch with a stored date. isUpdateRequired compares
 * version strings and reads no instance state.
 */
package co.kr.lorlazo.mainapp.viewmodel

import Q5.MenuCallback
import Q5.ResultCallback
import R0.DealCallback
import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import c1.fetchBannersData
import c1.fetchDealInfo
import c1.fetchMenuData
import c1.fetchSettingsData
import c1.requestUserInfo
import c1.saveBooleanData
import c1.saveStringData
import c1.saveTokensData
import co.kr.lorlazo.mainapp.base.AppRepository
import co.kr.lorlazo.mainapp.base.getNowTimeStamp
import co.kr.lorlazo.mainapp.base.log
import g.DialogEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.Calendar
import kotlin.jvm.internal.Ref

class MainViewModel(val repository: AppRepository) : ViewModel() {

private var _items: List<Any> = emptyList()
var items: List<Any>
	get() = _items
	set(value) { _items = value }

var dealEndTime = 0
var dealStartTime = 0
var dealInterval = 0

/**
 * This is set during construction, after the hour fields are declared but while both are still 0,
 * so the check hour < 0 fails and the value starts false until it is assigned again.
 */
private var _dealActive: Boolean = isDealAvailableNow()
var dealActive: Boolean
	get() = _dealActive
	set(value) { _dealActive = value }

var dealEnabled = false

var countDownTimer: CountDownTimer? = null
var timerRunning = false

var dialogCoin: DialogEvent? = null
var dialogUpdate: DialogEvent? = null
var dialogServerError: DialogEvent? = null
var dialogNetworkError: DialogEvent? = null
var dialogLogin: DialogEvent? = null

var lastConfirm = ""
var lastDialog = ""
var lastMessage = ""

private val _dealState = MutableLiveData(0)
val dealState: LiveData<Int> get() = _dealState

private val eventList = ArrayList<Any>()

var lastNotice = ""
var pushDate = ""

private var _adEnabled = true
var adEnabled: Boolean
	get() = _adEnabled
	set(value) { _adEnabled = value }

// Deals run on every day except Saturday, between the start hour (inclusive) and the end hour (exclusive)
fun isDealAvailableNow(): Boolean {
	log("check dealStartTime : " + dealStartTime)
	log("check dealEndTime : " + dealEndTime)

	val calendar = Calendar.getInstance()
	val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
	val hour = calendar.get(Calendar.HOUR_OF_DAY)
	val isNotSaturday = dayOfWeek != Calendar.SATURDAY
	// The window never wraps past midnight. With start 10 and end 18, hour 17 passes and hour 18
	// fails, and any pair where start is not below end matches no hour.
	val isHourOk = hour < dealEndTime && dealStartTime <= hour
	return isNotSaturday && isHourOk
}

	/**
	 * Like the other wrappers below, this only launches and returns before fetchDealInfo
	 * completes.
	 */
	fun fetchDeal(callback: ResultCallback) {
		viewModelScope.launch { fetchDealInfo(callback, this@MainViewModel) }
	}

	fun loadUserInfo(userId: String, callback: ResultCallback) {
		viewModelScope.launch { requestUserInfo(callback, this@MainViewModel, userId) }
	}

	fun fetchSettings(callback: ResultCallback) {
		viewModelScope.launch { fetchSettingsData(callback, this@MainViewModel) }
	}

	suspend fun shouldShowEventButton(): Boolean {
	return try {
		val isEventDataHave = Ref.BooleanRef()
		// fetchDeal only launches, so the flag is read after a fixed 500 ms wait. If nothing has
		// set it by then, isEventDataHave is still false.
		fetchDeal(DealCallback(3, isEventDataHave))
		delay(500)
		val timestamp = getNowTimeStamp()
		// The first eight characters of both values are parsed and compared as numbers, so an
		// equal prefix gives false. An empty stored value always counts as needed.
		val todayDate = timestamp.substring(0, 8)
		val eventFloatingButtonDate = repository.loadStringData("event_floating_button_date")
		val isFetchNeeded = if (eventFloatingButtonDate.isNotEmpty()) {
			todayDate.toInt() > eventFloatingButtonDate.substring(0, 8).toInt()
		} else {
			true
		}
		log("isEventDataHave && isShowToday : " + isEventDataHave.element + isFetchNeeded)
		isEventDataHave.element && isFetchNeeded
	} catch (e: Exception) {
		// A short or non-numeric string, or any other exception on the way, makes the answer
		// false.
		false
	}
	}

	fun fetchBanners(callback: ResultCallback) {
		viewModelScope.launch { fetchBannersData(callback, this@MainViewModel) }
	}

	fun fetchMenu(callback: MenuCallback) {
		viewModelScope.launch { fetchMenuData(this@MainViewModel, callback) }
	}

	fun saveTokens(accessToken: String, refreshToken: String, callback: ResultCallback) {
		viewModelScope.launch { saveTokensData(this@MainViewModel, accessToken, refreshToken, callback) }
	}

	fun saveString(key: String, value: String) {
		viewModelScope.launch { saveStringData(this@MainViewModel, key, value) }
	}

	fun saveBoolean(key: String, value: Boolean) {
		viewModelScope.launch { saveBooleanData(this@MainViewModel, key, value) }
	}

companion object {
	@JvmStatic
	fun isUpdateRequired(nowVersion: String, serverVersion: String): Boolean {
		// Both strings need at least three dot-separated parts, and the major, minor and patch parts
		// must be numeric, or this throws. For example, 1.2.3 against 1.3.0 returns true, and 1.2.5
		// against 1.2.3 returns false.
		val currentParts = nowVersion.split(".")
		// The major and minor equality checks compare raw strings. So 01.2.3 against 1.3.0 is not
		// less in the major, fails the string match, and returns false.
		val minParts = serverVersion.split(".")

		// 메이저 버전 비교
		if (currentParts[0].toInt() < minParts[0].toInt()) return true

		// 메이저 버전이 같으면 마이너 버전 비교
		if (currentParts[0] == minParts[0] && currentParts[1].toInt() < minParts[1].toInt()) return true

		// 마이너 버전이 같으면 패치 버전 비교
		if (currentParts[0] == minParts[0] && currentParts[1] == minParts[1]) {
			// Identical versions reach this line and return false.
			return currentParts[2].toInt() < minParts[2].toInt()
		}
		// This is reached when the current major or minor is higher, or when numerically equal
		// parts are spelled differently.
		return false
	}
}
}
