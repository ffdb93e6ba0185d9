/*
 * Passes BiometricPrompt results to two lambdas. On an error, onError receives the error message
 * as a String. On success, onSuccess is called with no arguments.
 */
package app.hybrid

import androidx.biometric.BiometricPrompt
import co.kr.lorlazo.mainapp.base.log

class BiometricLoginCallback(val onError: (Any?) -> Any, val onSuccess: () -> Any?) : BiometricPrompt.AuthenticationCallback() {

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        log("bioLogin : error")
        log("bioLogin : error : $errString")
        onError.invoke(errString.toString())
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        log("bioLogin : success")
        onSuccess.invoke()
    }

}
