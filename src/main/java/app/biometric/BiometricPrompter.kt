package app.biometric

import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.hybrid.BiometricLoginCallback
import co.kr.lorlazo.mainapp.base.toast

/**
 * Asks for the fingerprint (or the device credential) with androidx.biometric; BiometricLoginCallback hands the
 * outcome on: onSuccess, or onFail with the error text, which is shown first.
 */
object BiometricPrompter {
    @JvmStatic
    fun show(activity: FragmentActivity, onSuccess: () -> Any?, onFail: (Any?) -> Any) {
        val prompt = BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), BiometricLoginCallback({ toast(activity, it.toString()); onFail(it) }, onSuccess))
        val info = BiometricPrompt.PromptInfo.Builder()
            .setTitle("생체 인증")
            .setSubtitle("등록된 지문으로 인증해 주세요.")
            .setAllowedAuthenticators(BIOMETRIC_STRONG or DEVICE_CREDENTIAL)
            .build()
        prompt.authenticate(info)
    }
}
