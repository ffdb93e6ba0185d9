package co.kr.lorlazo.mainapp.base

import android.annotation.SuppressLint

import co.ab180.airbridge.Airbridge

import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
class IntentService : BrazeFirebaseMessagingService() {


    /**
     * Airbridge uninstall-tracking pushes return before Braze handling. The superclass is not called: Braze's own
     * onMessageReceived would hand every message to Braze, that one included.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        log("onMessageReceived 인텐트 서비스")
        val data = remoteMessage.data

        // If uninstallTracking data exist, do nothing.
        if (data.containsKey("airbridge-uninstall-tracking")) {
            return
        }

        BrazeFirebaseMessagingService.handleBrazeRemoteMessage(this, remoteMessage)
    }

    /**
     * Superclass handling runs first, then Airbridge receives the same new token.
     */
    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
        Airbridge.registerPushToken(newToken)
    }

}
