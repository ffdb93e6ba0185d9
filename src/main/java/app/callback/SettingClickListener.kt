/*
 * A click listener for SettingActivity whose action is chosen by mode. Several modes only call the
 * view model's fetchVersion with a handler object that carries the follow-up work. The rest open
 * the system app-details screen, ask before clearing the cache, open the store listing or close
 * the activity.
 */
package app.callback

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import app.dialog.ConfirmCallback
import app.dispatch3.ActionHandler
import co.kr.lorlazo.mainapp.base.showAlert
import co.kr.lorlazo.mainapp.view.SettingActivity

class SettingClickListener(val activity: SettingActivity, val mode:Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when(mode) {
            0 -> {
                activity.viewModel.fetchVersion(PushToggleAction(activity.viewModel, activity, SettingResultHandler(activity, 1), 8))
            }
            1 -> {
                // A tap does nothing unless the push button is currently selected; mode 0 has no
                // such check.
                if (activity.binding.pushInfoBtn.isSelected) {
                    activity.viewModel.fetchVersion(PushToggleAction(activity.viewModel,activity,SettingResultHandler(activity, 0),7))
                }
            }
            2 -> {
                /* 스마트폰 기본환경설정 이동 */
                val intent =  Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                )
                intent.data = Uri.fromParts("package", activity.packageName, null)
                // This opens the same screen as SettingActionHandler mode 3.
                activity.startActivity(intent);
            }
            3 -> {
                /* 캐시 삭제 */
                showAlert(
                    activity,
                    message = "임시 저장된 캐시를 삭제 하시겠습니까?",
                    positiveButton = Pair("확인",SettingActionHandler(activity,1)),
                    negativeButton = Pair("취소",ConfirmCallback(6)))
            }
            4 -> {
                /* 구글 플레이스토어로 이동 */
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=co.kr.lorlazo.mainapp")))
            }
            5 -> {
                /* 액티비티 종료 */
                activity.finish()
            }
            6 -> {
                activity.viewModel.fetchVersion(SettingUiHandler(activity,1))
            }
            else -> {
                // This branch also catches any mode above 6 and any negative mode.
                activity.viewModel.fetchVersion(ActionHandler(10, activity, SettingResultHandler(activity, 2)))
            }
        }
    }
}
