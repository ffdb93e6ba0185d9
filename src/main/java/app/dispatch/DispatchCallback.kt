package app.dispatch

import co.kr.lorlazo.mainapp.base.log

/** Kind 11: a failed biometric login; the user stays logged out (the prompt has shown the error). */
class DispatchCallback(private val kind: Int) : (Any?) -> Any {
    override fun invoke(error: Any?): Any {
        log("bioLogin fail ($kind) : $error")
        return Unit
    }
}
