package app.callback

import co.kr.lorlazo.mainapp.view.LoginActivity
import kotlinx.coroutines.CoroutineScope

/** After the cart toast: the notice image shows for a moment, then the header icon shakes. */
class LoginActivityTask(private val activity: LoginActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        LoginProgressCoroutine(activity)
        LoginShakeAnimation(activity)
    }
}
