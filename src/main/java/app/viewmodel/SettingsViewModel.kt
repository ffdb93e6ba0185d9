/*
 * Gives settings screens access to the repository and runs their work in viewModelScope, so
 * launched jobs are cancelled when the view model is cleared. Saves are launched without waiting,
 * and agreeing to push combines a user-data fetch, local saves and a UI message.
 */
package app.viewmodel

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callback.SettingUiHandler
import co.kr.lorlazo.mainapp.base.AppRepository
import co.kr.lorlazo.mainapp.base.UserData
import co.kr.lorlazo.mainapp.base.getNowTimeStamp
import co.kr.lorlazo.mainapp.base.getNowTimeStampNoSeconds
import kotlinx.coroutines.launch

class SettingsViewModel(val repository: AppRepository) : ViewModel() {

    fun fetchVersion(callback: (Any?) -> Any?) {
        viewModelScope.launch {
            UserDataFetcher({ callback(it) }, this@SettingsViewModel).run()
        }
    }

    fun isNotificationEnabled(context: Context): Boolean {
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        return notificationManagerCompat.areNotificationsEnabled()
    }

    fun saveString(key: String, value: String) {
        viewModelScope.launch {
            repository.saveData(key, value)
        }
    }

    fun saveBoolean(key: String, value: Boolean) {
        viewModelScope.launch {
            repository.saveData(key, value)
        }
    }

    fun agreeToPush(context: Context, callback: SettingUiHandler) {
        // The fetch and both saves run as separate coroutines that nothing here waits for, so the
        // message below may be shown before they complete. The fetch result is cast to UserData
        // and passed to UserDataHandler.
        fetchVersion { UserDataHandler(this, 1)(it as UserData) }
        saveBoolean("is_push", true)
        saveString("push_date", getNowTimeStamp())

        callback.invoke(
            "광고성 정보(PUSH) 수신 동의 되었습니다. (${getNowTimeStampNoSeconds()})"
        )
    }
}
