package naver

import app.hybrid.NaverLoginCallback
import com.navercorp.nid.oauth.NidOAuthLogin
import co.kr.lorlazo.mainapp.base.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** After a Naver login: fetches the profile and hands its e-mail, name and id to the listener on the main thread. */
class LoginTask(private val callback: NaverLoginCallback) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val profile = NidOAuthLogin().callProfileApi()
        if (profile == null) {
            log("naverLogin profile fail")
            return
        }
        withContext(Dispatchers.Main) { callback.listener.invoke(profile["email"], profile["name"], profile["id"]) }
    }
}
