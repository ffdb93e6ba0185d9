package app.callback

import android.view.View
import co.kr.lorlazo.mainapp.view.LoginActivity
import kotlinx.coroutines.delay

// Shows the notice view for half a second
suspend fun LoginProgressCoroutine(activity: LoginActivity) {
    // If the coroutine is cancelled during the delay, the view stays visible.
    activity.binding.imageView.setVisibility(View.VISIBLE)
    delay(500L)
    activity.binding.imageView.setVisibility(View.GONE)
}
