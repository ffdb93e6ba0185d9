/*
 * Robolectric tests open SettingActivity by its Intent against ShopServer, which starts once for
 * the class and is reset by each test that depends on server state. A test can first store a
 * logged-in member through the main screen, since open() launches MainActivity only when given a
 * login block. It then clicks a menu entry and idles the main looper. Finally it checks the views,
 * the member's fields on ShopServer, the intent the screen started, or values read back from the
 * repository through the activity's view model scope.
 */
package co.kr.lorlazo.mainapp.view

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import co.kr.lorlazo.mainapp.base.AppRepository
import co.kr.lorlazo.mainapp.base.Const
import co.kr.lorlazo.stubs.ShopServer
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The settings screen, opened by its Intent, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    companion object {
        /**
         * Runs once before every test in the class; the tests that need a known server state call
         * ShopServer.reset() themselves.
         */
        @BeforeClass @JvmStatic fun startServer() { ShopServer.start() }
    }

    /** Stores a logged-in member (through the main screen, as the app does), then opens the settings. */
    private fun open(login: (suspend AppRepository.() -> Unit)? = null): SettingActivity {
        // With no block, the main screen is never launched, so open() alone gives a logged-out
        // settings screen.
        login?.let { MainActivityStartTest.store(MainActivityStartTest.launch(), it) }
        val intent = Intent(ApplicationProvider.getApplicationContext(), SettingActivity::class.java)
        // setup() drives the activity through create, start and resume; the idle() afterwards lets
        // the work the screen posted while starting finish before any assertion.
        return Robolectric.buildActivity(SettingActivity::class.java, intent).setup().get().also { idle() }
    }

    /**
     * The read runs on viewModelScope, so the coroutine only advances while the main looper is
     * idled; the caller gets whatever the read assigned once the job has finished.
     */
    private fun <T> stored(activity: SettingActivity, read: suspend AppRepository.() -> T): T {
        var value: T? = null
        val job = activity.viewModel.viewModelScope.launch { value = activity.viewModel.repository.read() }
        // Each round idles the looper and sleeps 10 ms while the job is still running, so the wait
        // is at most about 500 × 10 ms = 5 s; rounds after completion do nothing.
        repeat(500) { if (!job.isCompleted) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        @Suppress("UNCHECKED_CAST") return value as T
    }

    /**
     * A logged-in member with auto login, an access token and both push flags on; a test that
     * needs more calls this block and then adds its own saves, as the biometric test does.
     */
    private val hong: suspend AppRepository.() -> Unit = {
        saveData("is_login", true)
        saveData("user_id", "hong")
        saveData("user_name", "홍길동")
        saveData("is_auto_login", true)
        saveData("firebase_installation_id", "fid-9")
        saveData("accessToken", "access-hong")
        saveData("is_push", true)
        saveData("is_night_push", true)
    }

    @Test
    fun theVersionTextShowsTheServersVersionAndANewerOneShowsUpdateWhichOpensTheStore() {
        ShopServer.reset()
        ShopServer.setVersion("5.3.0", false)
        val settings = open()

        // The label must carry the server's version, and the test expects the update button to be
        // visible for it.
        assertTrue(settings.binding.versionText.text.toString().contains("5.3.0"))
        assertEquals(View.VISIBLE, settings.binding.updateButton.visibility)
        settings.binding.updateButton.performClick()
        assertEquals("market://details?id=co.kr.lorlazo.mainapp", shadowOf(settings).nextStartedActivity.dataString)
    }

    @Test
    fun loggingOutClearsTheStoredTokensAndTheLogin() {
        ShopServer.reset()
        val settings = open(hong)
        assertEquals("로그아웃", settings.binding.loginButton.text.toString())

        // With a member stored the login button reads as logout, and the fourth menu entry
        // performs the logout.
        settings.binding.fourthMenuButton.performClick()
        idle()

        // After logout the token reads back as an empty string and the login flag as false.
        assertEquals("", stored(settings) { loadStringData("accessToken") })
        assertFalse(stored(settings) { loadBooleanData("is_login") })
    }

    @Test
    fun turningPushOffSendsNoForBothFlagsAndTheSwitchesShowIt() {
        ShopServer.reset()
        val settings = open(hong)
        assertTrue(settings.binding.pushSwitch.isSelected)

        // Both push flags start on, and one press of the seventh entry must set both server fields
        // to N and clear both switches.
        settings.binding.seventhMenuButton.performClick()
        idle()

        assertEquals("N", ShopServer.user("hong")["CM_PUSH_YN"])
        assertEquals("N", ShopServer.user("hong")["CM_NIGHTPUSH_YN"])
        assertFalse(settings.binding.pushSwitch.isSelected)
        assertFalse(settings.binding.nightPushSwitch.isSelected)
    }

    @Test
    fun clearingTheCacheAfterTheConfirmEmptiesTheCacheDirectory() {
        // No reset here: only the local cache directory is checked.
        val settings = open()
        File(settings.cacheDir, "page.bin").writeText("cached")

        // The first entry only opens a confirmation AlertDialog; nothing is deleted until its
        // positive button is pressed.
        settings.binding.firstMenuButton.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        // listFiles() may return null or an empty array, and the assertion accepts either.
        assertTrue(settings.cacheDir.listFiles().isNullOrEmpty())
    }

    @Test
    fun turningBiometricLoginOffAsksFirst() {
        ShopServer.reset()
        val settings = open {
            hong()
            saveData("is_bio_login", true)
        }
        // The biometric manager is made to report that authentication is available, so the screen
        // goes on to the confirmation instead of stopping at that check.
        org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowBiometricManager>(settings.getSystemService(android.hardware.biometrics.BiometricManager::class.java)).setCanAuthenticate(true)
        assertTrue(settings.binding.bioLoginSwitch.isSelected)

        settings.binding.fifthMenuButton.performClick()
        idle()
        // The last AlertDialog shown is taken as the confirmation, because other dialogs may have
        // been shown earlier in the run.
        val ask = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last()
        assertEquals("생체 인증 로그인을 해제하시겠습니까?", ask.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        assertFalse(settings.binding.bioLoginSwitch.isSelected)
        // Confirming clears both the switch and the stored flag.
        assertFalse(stored(settings) { loadBooleanData("is_bio_login") })
    }
}
