/*
 * A no-argument action for SettingActivity whose behaviour is chosen by mode. Mode 0 inflates the
 * settings layout and returns a SettingBinding; every other mode does its work and returns Unit.
 * Those modes clear the cache, open the system app-details screen with or without a result, or
 * turn biometric login off or on. The remaining modes finish the activity with RESULT_OK.
 */
package app.callback

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.layout.SettingBinding
import co.kr.lorlazo.mainapp.R
import co.kr.lorlazo.mainapp.base.toast
import co.kr.lorlazo.mainapp.view.SettingActivity

class SettingActionHandler(val activity: SettingActivity, val mode:Int) : () -> Any {

    override fun invoke(): Any {
        when(mode) {
            0 -> {
                // Inflated without a parent; each lookup below must succeed or construction stops
                // with the missing view's resource name.
                val root = activity.layoutInflater.inflate(R.layout.activity_setting, null, false)
                // 필수 뷰가 없으면 해당 ID 이름으로 예외 발생
                fun <T : View> requireView(id: Int): T =
                    ViewBindings.findChildViewById<T>(root, id)
                        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
                val backBtn = requireView<ImageView>(R.id.back_btn)
                val title = requireView<TextView>(R.id.title)
                val myCoupon = requireView<TextView>(R.id.my_coupon)
                val notice = requireView<TextView>(R.id.notice)
                val faq = requireView<TextView>(R.id.faq)
                // Views checked without being kept must still exist for the build to succeed,
                // although the binding does not hold them.
                requireView<ConstraintLayout>(R.id.popup)
                val btn = requireView<ImageView>(R.id.btn)
                val logoutBiolnfoBtn = requireView<ImageView>(R.id.logout_biolnfo_btn)
                val pushInfoBtn = requireView<ImageView>(R.id.push_info_btn)
                requireView<TextView>(R.id.privacy)
                requireView<TextView>(R.id.version)
                requireView<TextView>(R.id.easy_login)
                requireView<TextView>(R.id.logout_and_finish)
                requireView<TextView>(R.id.noti_detail)
                val popupLabel = requireView<TextView>(R.id.popup_label)
                requireView<TextView>(R.id.easy_label)
                val logoutAndFinishBtn = requireView<TextView>(R.id.logout_and_finish_btn)
                // The arguments are positional and must follow SettingBinding's constructor order.
                return SettingBinding(
                    root as ConstraintLayout,
                    backBtn, title,
                    myCoupon, notice,
                    faq, btn,
                    logoutBiolnfoBtn, pushInfoBtn,
                    popupLabel, logoutAndFinishBtn)
            }
            1 -> {
                // The toast appears before the deletion runs and does not depend on its outcome.
                toast(activity, "캐시를 삭제 하였습니다.")
                val cacheDir = activity.applicationContext.cacheDir
                if (cacheDir != null && cacheDir.isDirectory) {
                    SettingActivity.deleteRecursively(cacheDir)
                }
            }
            2 -> {
                // Mode 2 goes through resultLauncher, so its return reaches that launcher's
                // result callback. Mode 3 opens the same screen without a result.
                activity.resultLauncher.launch(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,Uri.fromParts("package", activity.packageName, null)))
            }
            3 -> {
                val intent =  Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                )
                intent.data = Uri.fromParts("package", activity.packageName, null)
                activity.startActivity(intent)
            }
            // Modes 4 and 5 keep the button's selected state equal to the saved "is_bio_login"
            // flag.
            4 -> {
                activity.binding.btn.setSelected(false)
                activity.viewModel.saveBoolean("is_bio_login", false)
                toast(activity, "생체 인증 로그인이 해제되었습니다.")
            }
            5 -> {
                activity.binding.btn.setSelected(true)
                activity.viewModel.saveBoolean("is_bio_login", true)
                toast(activity, "생체 인증 로그인이 설정되었습니다.")
            }
            else -> {
                // An empty Intent is returned with RESULT_OK, so the caller gets no extras.
                activity.setResult(Activity.RESULT_OK, Intent())
                activity.finish()
            }
        }
        return Unit
    }
}
