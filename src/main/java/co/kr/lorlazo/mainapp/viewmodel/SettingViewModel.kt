/*
 * Loads and saves settings through top-level functions launched on viewModelScope, and reports
 * whether the system allows this app's notifications.
 */
package co.kr.lorlazo.mainapp.viewmodel

import Q5.ResultCallback
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import b1.MessageCallback
import c1.SettingsCallback
import c1.loadSettingsData
import c1.saveBooleanSettingData
import c1.saveStringSettingData
import co.kr.lorlazo.mainapp.base.AppRepository
import co.kr.lorlazo.mainapp.base.getNowTimeStamp
import co.kr.lorlazo.mainapp.base.getNowTimeStampNoSeconds
import kotlinx.coroutines.launch

class SettingViewModel(val repository: AppRepository) : ViewModel() {

	fun loadSettings(callback: ResultCallback) {
		viewModelScope.launch { loadSettingsData(callback, this@SettingViewModel) }
	}

	/**
	 * This reflects the system notification setting for the app, not the saved is_push value.
	 */
	fun isPushEnabled(context: Context): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
	fun saveStringSetting(key: String, value: String) {
		viewModelScope.launch { saveStringSettingData(this@SettingViewModel, key, value) }
	}

	fun saveBooleanSetting(key: String, value: Boolean) {
		viewModelScope.launch { saveBooleanSettingData(this@SettingViewModel, key, value) }
	}

	fun agreePushNotification(context: Context, callback: MessageCallback) {
		// These three launches run independently and the callback is invoked right away, so the
		// message can appear before the settings are reloaded or before the flag and date are
		// stored.
		loadSettings(SettingsCallback(this, 1))
		saveBooleanSetting("is_push", true)
		saveStringSetting("push_date", getNowTimeStamp())
		callback.invoke("광고성 정보(PUSH) 수신 동의 되었습니다. (" + getNowTimeStampNoSeconds() + ")")
	}
}
