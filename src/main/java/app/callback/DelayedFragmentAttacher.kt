/*
 * Builds a PopUpDialogFragment from the activity's view-model items and adds it to MainActivity
 * with an empty tag. If splashView is visible, attach first suspends for 2.5 seconds.
 */
package app.callback

import android.view.View
import app.cart.PopUpDialogFragment
import co.kr.lorlazo.mainapp.base.PopUpData
import co.kr.lorlazo.mainapp.view.MainActivity
import kotlinx.coroutines.delay

/**
 * MainActivity 에 팝업 프래그먼트를 붙인다.
 * introLayout 이 보이는 동안에는 2.5초 기다린 뒤 붙인다.
 */
class DelayedFragmentAttacher(val activity: MainActivity) {
    suspend fun attach() {
        val fragment = PopUpDialogFragment(activity, activity.viewModel.items as List<PopUpData>, MainEventCallback(activity, 21))
        if (activity.binding.splashView.visibility == View.VISIBLE) {
            delay(2500L)
        }
        // This check runs after the delay, so it sees the state at commit time; if state is
        // already saved, nothing is added.
        if (!activity.supportFragmentManager.isStateSaved) {
            val transaction = activity.supportFragmentManager.beginTransaction()
            transaction.add(fragment, "")
            transaction.commitAllowingStateLoss()
        }
    }
}
