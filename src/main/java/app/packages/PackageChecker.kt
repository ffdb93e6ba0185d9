package app.packages

import android.app.Activity
import android.content.pm.PackageManager
import app.hybrid.NaverLoginCallback
import com.navercorp.nid.NaverIdLoginSDK
import functions.LoginResultCallback

/** Starts a Naver login; the profile goes to the listener through app/hybrid/NaverLoginCallback. */
object PackageChecker {
    @JvmStatic
    fun check(activity: Activity, packageManager: PackageManager, listener: LoginResultCallback) {
        NaverIdLoginSDK.authenticate(activity, NaverLoginCallback(listener))
    }
}
