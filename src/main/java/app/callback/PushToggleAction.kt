package app.callback

import androidx.lifecycle.viewModelScope
import app.viewmodel.PushDisableTask
import app.viewmodel.PushEnableTask
import app.viewmodel.PushSyncTask
import app.viewmodel.SettingsViewModel
import co.kr.lorlazo.mainapp.base.UserData
import co.kr.lorlazo.mainapp.base.getNowTimeStamp
import co.kr.lorlazo.mainapp.base.getNowTimeStampNoSeconds
import co.kr.lorlazo.mainapp.view.SettingActivity
import kotlinx.coroutines.launch

/**
 * The settings screen's push switches, run with the stored user data (R8 merged these lambdas into one class;
 * kind 7 is night push, kind 8 push). The switch turns over, the server and the stored flags follow, and the
 * result handler gets the new state and its message; with system notifications off it gets null instead.
 */
class PushToggleAction(
    private val viewModel: SettingsViewModel,
    private val activity: SettingActivity,
    private val handler: SettingResultHandler,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val user = p1 as UserData
        if (!viewModel.isNotificationEnabled(activity)) {
            handler(null, "")
            return
        }
        viewModel.viewModelScope.launch {
            if (kind == 7) {
                val on = !user.isNightPush
                PushSyncTask(viewModel, user, on)()
                viewModel.saveBoolean("is_night_push", on)
                viewModel.saveString("night_push_date", if (on) getNowTimeStamp() else "")
                handler(on, "야간 광고성 정보(PUSH) 수신 ${if (on) "동의" else "거부"} 되었습니다. (${getNowTimeStampNoSeconds()})")
            } else {
                val on = !user.isPush
                if (on) PushEnableTask(viewModel, user)() else PushDisableTask(viewModel, user)()
                viewModel.saveBoolean("is_push", on)
                viewModel.saveString("push_date", if (on) getNowTimeStamp() else "")
                handler(on, "광고성 정보(PUSH) 수신 ${if (on) "동의" else "거부"} 되었습니다. (${getNowTimeStampNoSeconds()})")
            }
        }
    }
}
