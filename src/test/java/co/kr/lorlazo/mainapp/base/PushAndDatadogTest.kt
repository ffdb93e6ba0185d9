/*
 * Exercises the app's push service and the Datadog set-up that runs when the main screen starts,
 * both against the shop server started once for the class. The push tests call the service's
 * callbacks directly. They check the token Airbridge now holds and count Braze's log lines to see
 * whether a message reached Braze. The Datadog test launches MainActivity twice. It polls until
 * the network-fetched settings have arrived, then reads the RUM monitor's rate and the Session
 * Replay configuration.
 */
package co.kr.lorlazo.mainapp.base

import android.os.Looper
import android.util.Log
import com.braze.support.BrazeLogger
import org.robolectric.shadows.ShadowLog
import org.robolectric.Shadows.shadowOf
import co.ab180.airbridge.Airbridge
import co.kr.lorlazo.mainapp.view.MainActivityStartTest
import co.kr.lorlazo.stubs.ShopServer
import com.datadog.android.rum.GlobalRumMonitor
import com.datadog.android.sessionreplay.SessionReplay
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The push service (Firebase messages to Braze, tokens to Airbridge) and the Datadog set-up at the start. */
@RunWith(RobolectricTestRunner::class)
class PushAndDatadogTest {
    companion object {
        /**
         * Runs once before any test in the class.
         */
        @BeforeClass @JvmStatic fun startServer() { ShopServer.start() }
    }

    /**
     * Each call creates a fresh IntentService and runs its onCreate.
     */
    private fun service() = Robolectric.setupService(IntentService::class.java)

    @Test
    fun aNewPushTokenReachesAirbridge() {
        service().onNewToken("push-token-7")

        assertEquals("push-token-7", Airbridge.pushToken)
    }

    @Test
    fun anUninstallTrackingMessageIsNotHandedToBrazeButABrazePushIs() {
        // Verbose logging makes Braze write the "Got remote message from FCM" line that
        // handedToBraze counts through ShadowLog.
        BrazeLogger.logLevel = Log.VERBOSE
        val braze = mapOf("_ab" to "true", "t" to "title", "a" to "alert")
        // The count covers the whole test's log, so the second check expects a running total of 1,
        // not a new 1.
        fun handedToBraze() = ShadowLog.getLogs().count { it.msg?.contains("Got remote message from FCM") == true }

        // This is the same Braze data plus the uninstall-tracking key, and it must not be handed
        // to Braze.
        service().onMessageReceived(RemoteMessage.Builder("sender@fcm").setData(braze + ("airbridge-uninstall-tracking" to "true")).build())
        assertEquals(0, handedToBraze())

        service().onMessageReceived(RemoteMessage.Builder("sender@fcm").setData(braze).build())
        assertEquals(1, handedToBraze())
    }

    @Test
    fun rumStartsWithTheServersRatesAndOnlyUsersLeavesItOffWhileLoggedOut() {
        ShopServer.reset()
        MainActivityStartTest.launch()
        // The settings come over the network on another thread. The loop therefore idles and
        // sleeps up to 50 times (about five seconds) until Session Replay is configured.
        repeat(50) { if (SessionReplay.configuration == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) } }
        val monitor = GlobalRumMonitor.get()
        // sampleRate is private in the monitor, so it is read by reflection.
        val rate = monitor.javaClass.getDeclaredField("sampleRate").apply { isAccessible = true }.getFloat(monitor)
        assertEquals(50f, rate)
        assertEquals(20f, SessionReplay.configuration!!.sampleRate)

        // With only-users set and nobody logged in, the second start must leave Session Replay as
        // it was.
        ShopServer.setDatadogOnlyUser(true)
        val enabled = SessionReplay.configuration
        // The settings requests served so far, so the wait below can tell when the second start
        // has fetched its own.
        val asked = ShopServer.served("/common/apiAppDataDog_json.do")
        MainActivityStartTest.launch()
        // The second start's set-up has its settings (and the login it then reads) before the check.
        repeat(50) { if (ShopServer.served("/common/apiAppDataDog_json.do") == asked) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) } }
        assertEquals(asked + 1, ShopServer.served("/common/apiAppDataDog_json.do"))
        // This extra half second gives any set-up that would follow the settings time to run
        // before the check.
        repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
        // assertSame shows that no new configuration object was set.
        assertSame(enabled, SessionReplay.configuration)
    }
}
