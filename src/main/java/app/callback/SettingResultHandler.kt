/*
 * Receives the outcome of a settings toggle request as a nullable Boolean plus a message, then
 * updates the settings screen for the toggle that kind selects. A null outcome shows an
 * OptionDialogFragment for kinds 0 and 1, but only a toast for the biometric kind. Non-null
 * outcomes toast the message and set the push or night push switch. For the biometric kind they
 * instead start a confirmation or the biometric prompt.
 */
package app.callback

import app.biometric.BiometricPrompter
import app.cart.OptionDialogFragment
import app.dialog.ConfirmCallback
import co.ab180.airbridge.Airbridge
import co.kr.lorlazo.mainapp.base.showAlert
import co.kr.lorlazo.mainapp.base.toast
import co.kr.lorlazo.mainapp.view.SettingActivity

// kind selects which settings toggle result this instance handles
class SettingResultHandler(private val activity: SettingActivity, private val kind: Int) : (Any?, Any?) -> Any {
    /**
     * Every branch returns Unit; value must be a Boolean or null, and value2 must be a non-null
     * String or the cast throws.
     */
    override fun invoke(value: Any?, value2: Any?): Any {
        when (this.kind) {
            0 -> {
                val success = value as Boolean?
                val message = value2 as String
                if (success == null) {
                    // No toast and no switch change happen here; the dialog's handler kind is 3
                    // for night push and 2 for push below.
                    OptionDialogFragment(SettingActionHandler(this.activity, 3), 0).show(this.activity.supportFragmentManager, "")
                } else {
                    toast(this.activity, message)
                    this.activity.binding.nightPushSwitch.setSelected(success)
                }
                return Unit
            }
            1 -> {
                val success2 = value as Boolean?
                val msg = value2 as String
                if (success2 == null) {
                    OptionDialogFragment(SettingActionHandler(this.activity, 2), 0).show(this.activity.supportFragmentManager, "")
                } else {
                    if (success2 == false) {
                        // Turning push off also turns night push off, clearing its saved flag and
                        // date, but only if the night switch is currently selected.
                        if (this.activity.binding.nightPushSwitch.isSelected()) {
                            this.activity.viewModel.saveBoolean("is_night_push", false)
                            this.activity.viewModel.saveString("night_push_date", "")
                            this.activity.binding.nightPushSwitch.setSelected(false)
                        }
                    } else if (success2) {
                        // Only a true outcome is tracked as accept_push.
                        Airbridge.trackEvent("accept_push")
                    }
                    toast(this.activity, msg)
                    // The push switch mirrors the outcome after the toast, in both the true and
                    // false cases.
                    this.activity.binding.pushSwitch.setSelected(success2)
                }
                return Unit
            }
            else -> {
                val success3 = value as Boolean?
                val msg2 = value2 as String
                // These three checks are mutually exclusive. false asks for confirmation, with
                // SettingActionHandler kind 4 on confirm. true runs BiometricPrompter.show,
                // where SettingUiHandler kind 2 switches biometric login off (BiometricPrompter). null only shows the
                // message.
                if (success3 == false) {
                    showAlert(this.activity, 
                        message = "생체 인증 로그인을 해제하시겠습니까?",
                        positiveButton = Pair("확인", SettingActionHandler(this.activity, 4)),
                        negativeButton = Pair("취소", ConfirmCallback(6))
                    )
                }
                if (success3 == true) {
                    BiometricPrompter.show(this.activity, SettingActionHandler(this.activity, 5), SettingUiHandler(this.activity, 2))
                }
                if (success3 == null) {
                    toast(this.activity, msg2)
                }
                return Unit
            }
        }
    }
}
