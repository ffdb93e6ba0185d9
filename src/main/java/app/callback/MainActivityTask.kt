/*
 * Runs one of four MainActivity UI tasks, chosen by caseId, as a Runnable so it can be posted for
 * later execution. Cases 0 and 2 collapse and expand the pung label on activity.binding, and case
 * 1 starts the icon-shake coroutine. Any other id finishes startup by hiding the splash and
 * loading tutorial and user data.
 */
package app.callback

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import co.kr.lorlazo.mainapp.R
import co.kr.lorlazo.mainapp.base.collapseHorizontal
import co.kr.lorlazo.mainapp.base.expandHorizontal
import co.kr.lorlazo.mainapp.view.MainActivity

class MainActivityTask(
    val caseId: Int,
    val activity: MainActivity
) : Runnable {
    override fun run() {
        when (caseId) {
            0 -> {
                // Acts only while the label is shown, so a repeated run does nothing. The arrow is
                // hidden, the label collapsed and the icon switched to the big cart image
                // together.
                if ((activity.binding.pungLayout.tvPung as TextView).visibility == View.VISIBLE) {
                    (activity.binding.pungLayout.pungArrow as ImageView).visibility = View.GONE
                    (activity.binding.pungLayout.tvPung as TextView).collapseHorizontal()
                    (activity.binding.pungLayout.pungIcon as ImageView).setImageResource(R.drawable.ic_pungcart_big)
                }
                return
            }
            1 -> {
                // Launched in the activity's lifecycleScope, so the shake is cancelled when the
                // activity is destroyed.
                activity.lifecycleScope.launch { shakeMainIcon(activity) }
                return
            }
            2 -> {
                // Mirrors case 0: it acts only when the label is gone, expanding it and showing
                // the close icon and the arrow.
                if ((activity.binding.pungLayout.tvPung as TextView).visibility == View.GONE) {
                    (activity.binding.pungLayout.tvPung as TextView).expandHorizontal()
                    (activity.binding.pungLayout.pungIcon as ImageView).setImageResource(R.drawable.ic_pung_close)
                    (activity.binding.pungLayout.pungArrow as ImageView).visibility = View.VISIBLE
                }
                return
            }
            else -> {
                activity.binding.splashView.visibility = View.GONE

                activity.viewModel.loadPreference(
                    "isTutorial",
                    MainEventCallback(activity, 13)
                )
                // A pending userId is consumed once: it is opened and then cleared, so a later run
                // fetches user data through MainEventCallback case 9 instead.
                if (activity.viewModel.userId.isNotEmpty()) {
                    activity.moveUrl(activity.viewModel.userId)
                    activity.viewModel.userId = ""
                } else {
                    activity.viewModel.fetchUserData(MainEventCallback(activity, 9))
                }
                return
            }
        }
    }
}
