/*
 * Handles the result of a Naver OAuth login. On success, it starts LoginTask on an IO coroutine,
 * with a new NaverLoginCallback wrapping the same listener. On failure or error, it only writes
 * the message to the log and does not call the listener.
 */
package app.hybrid

import co.kr.lorlazo.mainapp.base.log
import com.navercorp.nid.oauth.OAuthLoginCallback
import functions.LoginResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import naver.LoginTask

class NaverLoginCallback(val listener: LoginResultCallback) : OAuthLoginCallback {

    override fun onSuccess() {
        log("naverLogin onSuccess")
        val callback = NaverLoginCallback(listener)
        // 로그인 후속 작업을 코루틴으로 실행
        CoroutineScope(Dispatchers.IO).launch(block = LoginTask(callback))
    }

    override fun onFailure(httpStatus: Int, message: String) {
        log("naverLogin onFailure $message")
    }

    override fun onError(errorCode: Int, message: String) {
        log("naverLogin onError $message")
    }

}
