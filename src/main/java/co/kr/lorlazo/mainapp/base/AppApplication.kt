package co.kr.lorlazo.mainapp.base

import co.ab180.airbridge.Airbridge
import com.datadog.android.Datadog
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.privacy.TrackingConsent
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging

/**
 * The application (Hilt's root: Hilt_AppApplication builds the component and injects before onCreate). It sets up
 * what the app's code expects to be ready: the Datadog SDK (MainViewModel.initRum enables RUM on it later) and the
 * push token hand-over to Airbridge.
 */
class AppApplication : Hilt_AppApplication() {

    override fun onCreate() {
        super.onCreate()
        // Firebase's init provider comes from the merged manifest; where none ran (Robolectric) this starts it.
        FirebaseApp.initializeApp(this)
        Datadog.initialize(this, Configuration.Builder("<DATADOG_CLIENT_TOKEN>", "prod").build(), TrackingConsent.GRANTED)
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token -> deliverResult(::registerPushToken, token) }
    }

    companion object {
        @JvmStatic
        fun registerPushToken(token: String) {
            Airbridge.registerPushToken(token)
        }

        /** Hands a task's result to the callback that waits for it. */
        @JvmStatic
        fun <T> deliverResult(callback: (T) -> Unit, value: T) {
            callback(value)
        }
    }
}
