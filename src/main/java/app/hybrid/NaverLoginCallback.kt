package app.hybrid

import co.kr.lorlazo.mainapp.base.log
import coroutines.CoroutineLauncher
import coroutines.DispatcherHolder
import dispatchers.IoDispatcher
import functions.LoginResultCallback
import naver.LoginTask
import naver.NaverCallback
import request.LoginRequest
import scheduler.CoroutineDispatcherHolder

class NaverLoginCallback(val listener: LoginResultCallback) : NaverCallback {

    override fun onSuccess() {
        log("naverLogin onSuccess")
        val request = LoginRequest(3)
        // LoginTask gets a new callback that wraps the same listener.
        val callback = NaverLoginCallback(listener)
        val dispatcher: CoroutineDispatcherHolder = DispatcherHolder.dispatcher
        // 로그인 후속 작업을 코루틴으로 실행
        CoroutineLauncher.launch(
            CoroutineLauncher.scope(IoDispatcher.instance),
            null,
            null,
            LoginTask(request, callback, null),
            3
        )
    }

    /**
     * Failure and error are only logged. listener is never notified on these paths.
     */
    override fun onFailure(message: String) {
        log("naverLogin onFailure $message")
    }

    override fun onError(message: String) {
        log("naverLogin onError $message")
    }

}
