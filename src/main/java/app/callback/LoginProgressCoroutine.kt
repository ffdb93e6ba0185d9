package app.callback

import co.kr.lorlazo.mainapp.view.LoginActivity
import kotlinx.coroutines.delay

// Shows the notice view for half a second
suspend fun LoginProgressCoroutine(activity: LoginActivity) {
    LoginActivity.DEFAULT_VALUE
    // 0 is View.VISIBLE and 8 is View.GONE. If the coroutine is cancelled during the delay, the
    // view stays visible.
    activity.binding.imageView.setVisibility(0)
    delay(500L)
    activity.binding.imageView.setVisibility(8)
}
