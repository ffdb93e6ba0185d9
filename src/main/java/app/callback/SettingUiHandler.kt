/*
 * Applies single-value results to the settings screen, with kind choosing how value is cast and
 * used. The value can be a message that turns push on, user data that drives logout or the whole
 * switch layout, a biometric cancel that turns biometric login off, or version data for the
 * version line. Some branches also write stored preferences through the view model, so screen
 * state and saved state change together.
 */
package app.callback

import android.view.View
import androidx.lifecycle.viewModelScope
import app.util.StringUtil
import app.viewmodel.SignOutTask
import app.viewmodel.UserDataHandler
import co.kr.lorlazo.mainapp.R
import co.kr.lorlazo.mainapp.base.UserData
import co.kr.lorlazo.mainapp.base.VersionData
import co.kr.lorlazo.mainapp.base.toast
import co.kr.lorlazo.mainapp.view.SettingActivity
import kotlinx.coroutines.launch

// kind selects which settings screen update this instance performs
class SettingUiHandler(private val activity: SettingActivity, private val kind: Int) : (Any?) -> Any {
    /**
     * Every branch returns Unit and casts value without checking, so a value of the wrong type
     * throws.
     */
    override fun invoke(value: Any?): Any {
        when (this.kind) {
            0 -> {
                val message = value as String
                this.activity.binding.pushSwitch.setSelected(true)
                toast(this.activity, message)
                return Unit
            }
            1 -> {
                val data = value as UserData
                if (data.isLogin) {
                    // A logged-in user is signed out by SignOutTask in viewModelScope with
                    // SettingActionHandler kind 6; otherwise the screen just finishes.
                    this.activity.viewModel.viewModelScope.launch {
                        SignOutTask(activity.viewModel, SettingActionHandler(activity, 6))()
                    }
                } else {
                    this.activity.finish()
                }
                return Unit
            }
            2 -> {
                // The String is cast but not used.
                val it = value as String
                this.activity.binding.bioLoginSwitch.setSelected(false)
                this.activity.viewModel.saveBoolean("is_bio_login", false)
                return Unit
            }
            3 -> {
                val data2 = value as UserData
                if (data2.isLogin) {
                    // An empty userName leaves the text blank; userName abc shows abc님 반갑습니다.
                    this.activity.binding.userNameText.setText(if (data2.userName.length == 0) "" else StringUtil.concat(data2.userName, "님 반갑습니다."))
                    this.activity.binding.loginButton.setText("로그아웃")
                } else {
                    this.activity.binding.userNameText.setText("로그인이 필요합니다.")
                    this.activity.binding.loginButton.setText("로그인")
                }
                this.activity.binding.bioLoginSwitch.setSelected(data2.isBioLogin)
                // With notifications disabled, the stored push and night push flags and dates are
                // cleared and both switches are deselected, whatever data2 says.
                if (this.activity.viewModel.isNotificationEnabled(this.activity)) {
                    this.activity.binding.pushSwitch.setSelected(data2.isPush)
                    this.activity.binding.nightPushSwitch.setSelected(data2.isNightPush)
                } else {
                    val settingViewModel = this.activity.viewModel
                    // The result passed to fetchVersion's callback is cast to UserData and handed
                    // to UserDataHandler kind 0.
                    settingViewModel.fetchVersion { UserDataHandler(settingViewModel, 0)(it as UserData) }
                    settingViewModel.saveBoolean("is_push", false)
                    settingViewModel.saveString("push_date", "")
                    settingViewModel.saveBoolean("is_night_push", false)
                    settingViewModel.saveString("night_push_date", "")
                    this.activity.binding.pushSwitch.setSelected(false)
                    this.activity.binding.nightPushSwitch.setSelected(false)
                }
                return Unit
            }
            else -> {
                val data3 = value as VersionData
                // The text is the two resource strings formatted with nowVersion and
                // serverVersion, joined by " / ".
                this.activity.binding.versionText.setText(this.activity.getString(R.string.setting_vs_page, *arrayOf<Any>(data3.nowVersion)) + " / " + this.activity.getString(R.string.setting_vs_server, *arrayOf<Any>(data3.serverVersion)))
                // The update button is hidden only when both versions are equal; any mismatch
                // shows it.
                if (data3.nowVersion == data3.serverVersion) {
                    this.activity.binding.updateButton.setVisibility(View.GONE)
                } else {
                    this.activity.binding.updateButton.setVisibility(View.VISIBLE)
                }
                return Unit
            }
        }
    }
}
