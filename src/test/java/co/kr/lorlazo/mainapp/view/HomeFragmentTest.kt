/*
 * Exercises the home tab's HomeFragment inside a MainActivity launched against the shop server.
 * Each test resets the server first. Tests that need a stored login launch once, write the values
 * through MainActivityStartTest.store, and then launch again so that the start reads them. The web
 * view is driven through Robolectric shadows: its chrome and client callbacks are called directly,
 * and messages are posted to the lorlazoBridge interface. Results are read from the last loaded
 * URL, view visibility and stored preferences. Waits mix main-looper idling with real sleeps
 * because network work runs on other threads.
 */
package co.kr.lorlazo.mainapp.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.os.Looper
import java.time.Duration
import android.view.View
import android.widget.TextView
import app.callback.BrazeJsBridge
import app.callback.HomeFragment
import co.kr.lorlazo.mainapp.base.Const
import co.kr.lorlazo.stubs.ShopServer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home tab's web view listener: the page's links, and its file chooser. */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    companion object {
        // Once per JVM: Const reads the server address when it is first used.
        @BeforeClass @JvmStatic fun startServer() { ShopServer.start() }

        /** What a page's image input asks the file chooser for (the sub screen's test uses it too). */
        val params = object : WebChromeClient.FileChooserParams() {
            // A single-file image pick. Only the mode, the accept types and createIntent carry
            // values.
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            // This is the Intent the fragment starts, which the test expects to be
            // ACTION_GET_CONTENT.
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        }
    }

    @Test
    fun aPickedFileReachesThePageAndACancelledPickGivesItNull() {
        ShopServer.reset()
        val activity = MainActivityStartTest.launch()
        val home = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first()
        // Each callback value is collected here in order, and null entries are kept.
        val answers = mutableListOf<Array<Uri>?>()
        val picked = Uri.parse("content://media/picked/1")

        // First request. It is answered with RESULT_OK and a data Uri, so the page should get an
        // array holding that one Uri.
        home.onShowFileChooser(ValueCallback<Array<Uri>?> { answers.add(it) }, params)
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        // receiveResult delivers the result to the activity's result handling as if the picker had
        // returned.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(picked))

        // A second request is made after the first was answered. Cancelling it must give the page
        // null, not an empty array.
        home.onShowFileChooser(ValueCallback<Array<Uri>?> { answers.add(it) }, params)
        val second = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(second.intent, Activity.RESULT_CANCELED, null)

        // Two answers show that each callback was called exactly once.
        assertEquals(2, answers.size)
        assertArrayEquals(arrayOf(picked), answers[0])
        assertTrue(answers[1] == null)
    }

    @Test
    fun anAutoLoginUsersHomeTabOpensThroughTheAutoLoginUrl() {
        ShopServer.reset()
        val first = MainActivityStartTest.launch()
        MainActivityStartTest.store(first) {
            saveData("is_login", true)
            saveData("is_auto_login", true)
            saveData("user_id", "hong")
            saveData("accessToken", "access-hong")
            saveData("firebase_installation_id", "fid-1")
        }

        // The second launch reads the stored auto-login values. The expected URL carries the
        // stored access token "access-hong" as appAccessToken and "fid-1" as DEVICE_ID.
        val activity = MainActivityStartTest.launch()
        val home = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first()

        assertEquals(Const.BASE_URL + "/common/apiAppAutoLoginProc_json.do?appAccessToken=access-hong&MALL_CD=009&DEVICE_ID=fid-1",
            shadowOf(home.binding.webView).lastLoadedUrl)
    }

    @Test
    fun anExpiredTokenIsReissuedAndTheNewOneStored() {
        ShopServer.reset()
        val first = MainActivityStartTest.launch()
        MainActivityStartTest.store(first) {
            saveData("is_login", true)
            saveData("is_auto_login", true)
            saveData("user_id", "kim")
            saveData("accessToken", "access-kim-old")
            saveData("refreshToken", "refresh-kim")
            saveData("firebase_installation_id", "fid-2")
        }

        // This start goes through the reissue, and the store is then read on the same activity.
        val activity = MainActivityStartTest.launch()
        var stored = ""
        MainActivityStartTest.store(activity) { stored = loadStringData("accessToken") }

        // The new token's exact value is not checked, only that it is non-empty and differs from
        // "access-kim-old".
        assertTrue(stored.isNotEmpty() && stored != "access-kim-old")
    }

    @Test
    fun aCartMessageFromThePageUpdatesTheMainCartBadge() {
        ShopServer.reset()
        val activity = MainActivityStartTest.launch()
        val home = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first()
        // The page talks to the app through the interface registered under the name lorlazoBridge.
        val bridge = shadowOf(home.binding.webView).getJavascriptInterface("lorlazoBridge") as BrazeJsBridge

        bridge.postMessage("""{"CART_CNT":"7","IS_LOGIN":"Y"}""")
        // The badge is updated on the main looper, so the looper is idled before the text is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("7", (activity.binding.header.countText as TextView).text.toString())
    }

    @Test
    fun theProductLayerDimsTheScreenAndBackClosesItThroughThePage() {
        ShopServer.reset()
        val activity = MainActivityStartTest.launch()
        val home = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first()
        val bridge = shadowOf(home.binding.webView).getJavascriptInterface("lorlazoBridge") as BrazeJsBridge

        // About three seconds of idling and sleeping let the start's work finish before the layer
        // message is sent.
        repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(100) }
        bridge.postMessage("""{"type":"layerOpen"}""")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, activity.binding.layerBackground.visibility)
        assertFalse(home.binding.refreshLayout.isEnabled)

        // While the layer is open, back does not navigate. It loads a script asking the page to
        // close its layer, and the dim stays until the page answers with layerClose.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals("javascript:layer_common_close()", shadowOf(home.binding.webView).lastLoadedUrl)

        bridge.postMessage("""{"type":"layerClose"}""")
        shadowOf(Looper.getMainLooper()).idle()
        // layerClose undoes both effects of layerOpen: the dim view is gone and pull-to-refresh
        // works again.
        assertEquals(View.GONE, activity.binding.layerBackground.visibility)
        assertTrue(home.binding.refreshLayout.isEnabled)
    }

    @Test
    fun reLoginOfAWithdrawnMemberLogsOut() {
        ShopServer.reset()
        val activity = MainActivityStartTest.launch()
        val home = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first()
        MainActivityStartTest.store(activity) {
            saveData("is_login", true)
            saveData("is_auto_login", true)
            saveData("user_id", "lee")
            saveData("accessToken", "access-lee")
        }

        // The stored login for "lee" is sent again. The test expects the app to end the login once
        // the server's answer marks a withdrawn member.
        home.reLogin2()
        var loggedIn = true
        // Starting from "?" makes the test fail if the token is never read back.
        var token = "?"
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(100) }
        MainActivityStartTest.store(activity) { loggedIn = loadBooleanData("is_login"); token = loadStringData("accessToken") }

        assertFalse(loggedIn)
        assertEquals("", token)
    }

    @Test
    fun theLoadingAnimationRunsWhileThePageLoads() {
        ShopServer.reset()
        val activity = MainActivityStartTest.launch()
        val home = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first()
        // The client's callbacks are called directly, with no real page load.
        val client = shadowOf(home.binding.webView).webViewClient

        client.onPageStarted(home.binding.webView, Const.HOME_URL, null)
        assertEquals(View.VISIBLE, activity.binding.loadingView.visibility)
        client.onPageFinished(home.binding.webView, Const.HOME_URL)
        // Hiding the loading view happens on the main looper, so it is idled before the check. The
        // show on page start is checked without idling.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, activity.binding.loadingView.visibility)
    }
}
