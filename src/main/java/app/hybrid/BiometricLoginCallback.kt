package app.hybrid

import biometric.AuthenticationResult
import co.kr.lorlazo.mainapp.base.log
import com.google.android.gms.internal.measurement.B1_2
import functions.ActionProvider
import functions.UnaryFunction

/**
 * Forwards biometric outcomes: errors go to onError, success goes to onSuccess. The authentication
 * result itself is not passed on.
 */
class BiometricLoginCallback(val onError: UnaryFunction, val onSuccess: ActionProvider) : B1_2() {

    override fun D(errString: CharSequence) {
        log("bioLogin : error")
        log("bioLogin : error : $errString")
        // The error text reaches onError as a String, never as a CharSequence.
        onError.invoke(errString.toString())
    }

    override fun E(result: AuthenticationResult) {
        log("bioLogin : success")
        onSuccess.invoke()
    }

}
