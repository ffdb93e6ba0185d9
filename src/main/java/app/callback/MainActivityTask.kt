package app.callback

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.coroutine.CoroutineLauncher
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
                // Collapses only when expanded. Case 2 is the inverse, guarded on GONE, so a
                // repeated run changes nothing.
                if ((activity.binding.pungLayout.f as TextView).visibility == View.VISIBLE) {
                    (activity.binding.pungLayout.d as ImageView).visibility = View.GONE
                    (activity.binding.pungLayout.f as TextView).collapseHorizontal()
                    (activity.binding.pungLayout.e as ImageView).setImageResource(R.drawable.ic_pungcart_big)
                }
                return
            }
            1 -> {
                CoroutineLauncher.launch(
                    androidx.lifecycle.T_2.e(activity),
                    null,
                    null,
                    MainIconShakeCoroutine(activity, null),
                    3
                )
                return
            }
            2 -> {
                if ((activity.binding.pungLayout.f as TextView).visibility == View.GONE) {
                    (activity.binding.pungLayout.f as TextView).expandHorizontal()
                    (activity.binding.pungLayout.e as ImageView).setImageResource(R.drawable.ic_pung_close)
                    (activity.binding.pungLayout.d as ImageView).visibility = View.VISIBLE
                }
                return
            }
            else -> {
                // The tutorial is hidden and its preference read before navigation begins.
                activity.binding.tutorialView.visibility = View.GONE

                activity.viewModel.readPreference(
                    "isTutorial",
                    MainEventCallback(activity, 13)
                )
                // A pending userId is navigated to once and then cleared, so a later run loads the
                // start page instead.
                if (activity.viewModel.userId.isNotEmpty()) {
                    activity.navigateToUrl(activity.viewModel.userId)
                    activity.viewModel.userId = ""
                } else {
                    activity.viewModel.loadStartPage(MainEventCallback(activity, 9))
                }
                return
            }
        }
    }
}
