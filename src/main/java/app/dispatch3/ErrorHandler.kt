package app.dispatch3

import co.kr.lorlazo.mainapp.base.log

/** Logs a failed SNS call (kind tells the call sites apart). */
class ErrorHandler(private val kind: Int) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        log("sns error ($kind) : $error")
    }
}
