/*
 * Opens LoginActivity with the Intent MainActivity starts for the login URL and drives it through
 * the page's lorlazoBridge messages, each against a freshly reset shop server. Kakao and Naver
 * accounts are set on their SDK classes before the message that starts that login. In these tests
 * loginAction 9 is the Kakao login, 6 the Naver login, 7 the Naver connect, 8 the Naver unlink and
 * 3 the biometric login. Results are read from the script the web view last loaded, from toasts,
 * from the activity's result and from the stored preferences, which stored reads through the
 * screen's repository.
 */
package co.kr.lorlazo.mainapp.view

import android.app.Activity
import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.callback.BrazeWebBridge
import co.kr.lorlazo.mainapp.base.AppRepository
import co.kr.lorlazo.mainapp.base.Const
import co.kr.lorlazo.stubs.ShopServer
import com.kakao.sdk.user.UserApiClient
import com.kakao.sdk.user.model.Account
import com.kakao.sdk.user.model.User
import com.navercorp.nid.NaverIdLoginSDK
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
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowToast
import android.hardware.biometrics.BiometricPrompt
import java.net.HttpURLConnection
import java.net.URL

/** The login screen as MainActivity opens it: the page's bridge messages, Kakao, Naver, biometric, session save. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun startServer() { ShopServer.start() }
    }

    /** MainActivity routes the login URL; the Intent it starts opens the login screen. */
    private fun openLogin(): LoginActivity {
        // Every test starts from a fresh MainActivity, which reads the shop server's current
        // state.
        val main = MainActivityStartTest.launch()
        main.moveUrl(Const.LOGIN_URL)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        // The screen is built from the routed Intent rather than a hand-made one, so its extras
        // are the ones MainActivity sets.
        return Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
    }

    private fun bridge(activity: LoginActivity) = shadowOf(activity.binding.webView).getJavascriptInterface("lorlazoBridge") as BrazeWebBridge

    private fun <T> stored(activity: LoginActivity, read: suspend AppRepository.() -> T): T {
        var value: T? = null
        // viewModelScope runs on the main dispatcher, so the job only advances while the loop
        // below idles the main looper. The loop allows about five seconds; if the job has not
        // finished by then, value is still null.
        val job = activity.viewModel.viewModelScope.launch { value = activity.viewModel.repository.read() }
        repeat(500) { if (!job.isCompleted) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        @Suppress("UNCHECKED_CAST") return value as T
    }

    @Test
    fun aKakaoLoginCallsThePageWithTheKakaoUsersFields() {
        ShopServer.reset()
        val activity = openLogin()
        // The Kakao user has id 3001 and phone "+82 10-1234-5678". These feed the fields of the
        // expected script.
        UserApiClient.instance.account = "kakao-token-kim" to User(3001, Account(name = "김영희", email = "kim@mail.example", phoneNumber = "+82 10-1234-5678"))

        bridge(activity).postMessage("""{"loginAction":9}""")
        idle()

        // The phone arrives as "+82 10-1234-5678" and is passed as "010-1234-5678". The id 3001 is
        // quoted as '3001', followed by 'ci-3001' and two 'null' values.
        assertEquals("javascript:goAppSNSLogin('kakao','login','김영희','kakao-token-kim', '3001', 'kim@mail.example', '010-1234-5678', 'ci-3001', 'null', 'null')",
            shadowOf(activity.binding.webView).lastLoadedUrl)
        assertEquals("kakao", activity.viewModel.sortKey)
    }

    @Test
    fun aNaverProfileWithoutEmailShowsTheToastAndCallsNoScript() {
        ShopServer.reset()
        val activity = openLogin()
        // The URL before the message, so the test can show that no script was loaded afterwards.
        val page = shadowOf(activity.binding.webView).lastLoadedUrl
        // The profile has an id and a name but a null e-mail, which must stop the login with a
        // toast.
        NaverIdLoginSDK.profile = mapOf("id" to "naver-7", "name" to "박민수", "email" to null)

        bridge(activity).postMessage("""{"loginAction":6}""")
        idle()

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("네이버에서 이메일을 가져오지 못했습니다."))
        assertEquals(page, shadowOf(activity.binding.webView).lastLoadedUrl)
    }

    @Test
    fun theSessionFromThePageIsStoredAndTheScreenReturnsALoginRefresh() {
        ShopServer.reset()
        val activity = openLogin()
        // The page's login form posts to the shop; its answer is the session the page hands to the app.
        val connection = URL(Const.BASE_URL + "/secure/loginProc_json.do").openConnection() as HttpURLConnection
        connection.doOutput = true
        connection.outputStream.use { it.write("LOGIN_ID=hong&PASSWORD=hong-pw".toByteArray()) }
        val session = connection.inputStream.bufferedReader().readText()

        bridge(activity).postMessage(session)
        // Saving the session and finishing take several steps, so this test waits longer than the
        // others.
        idle(40)

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("isLoginRefresh", false))
        assertTrue(stored(activity) { loadBooleanData("is_login") })
        assertEquals("hong", stored(activity) { loadStringData("user_id") })
        assertTrue(stored(activity) { loadStringData("accessToken") }.startsWith("access-"))
    }

    @Test
    fun aBiometricErrorShowsItsMessageAndLeavesTheUserLoggedOut() {
        ShopServer.reset()
        val activity = openLogin()
        // The biometric flag is stored first so that loginAction 3 opens the fingerprint prompt.
        stored(activity) { saveData("is_bio_login", true) }

        bridge(activity).postMessage("""{"loginAction":3}""")
        idle()
        // The fingerprint prompt is up; the user cancels it.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "인증을 취소했습니다.")
        idle()

        assertEquals("인증을 취소했습니다.", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        // A cancelled prompt keeps the screen open, shows the error text as given, and stores no
        // login.
        assertFalse(stored(activity) { loadBooleanData("is_login") })
    }

    @Test
    fun theHeadersCartButtonReturnsToTheMainScreenWithTheCartPage() {
        ShopServer.reset()
        val activity = openLogin()

        // The header's cart button ends the login screen with the cart URL as the "url" extra of
        // its result.
        activity.binding.header.cartLayout.performClick()

        assertTrue(activity.isFinishing)
        assertEquals(Const.CART_URL, shadowOf(activity).resultIntent.getStringExtra("url"))
    }

    @Test
    fun aNaverConnectCallsThePageAndTheUnlinkReportsItsResult() {
        ShopServer.reset()
        val activity = openLogin()
        NaverIdLoginSDK.profile = mapOf("id" to "naver-8", "name" to "최지우", "email" to "choi@mail.example")

        bridge(activity).postMessage("""{"loginAction":7}""")
        idle()
        // The connect script passes the Naver e-mail, name and id in that order.
        assertEquals("javascript:goAppSNSConnect('naver','connect','choi@mail.example','최지우','naver-8')", shadowOf(activity.binding.webView).lastLoadedUrl)

        bridge(activity).postMessage("""{"loginAction":8}""")
        idle()
        assertEquals("네이버 연동해제 되었습니다.", ShadowToast.getTextOfLatestToast())
        // After one successful unlink, a second unlink of the same account reports failure.
        bridge(activity).postMessage("""{"loginAction":8}""")
        idle()
        assertEquals("네이버 연동해제 실패하였습니다, 다시 시도해주세요.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun backStepsThroughThePagesFirstAndTheRealNameCheckReturnsALoginRefresh() {
        ShopServer.reset()
        val activity = openLogin()
        // The history becomes the login page and then findId, so one back press lands on the login
        // page.
        shadowOf(activity.binding.webView).pushEntryToHistory(Const.LOGIN_URL)
        shadowOf(activity.binding.webView).pushEntryToHistory(Const.BASE_URL + "/member/findId.do")

        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)
        assertEquals(Const.LOGIN_URL, activity.binding.webView.url)

        // From realAuth, back finishes the screen with isLoginRefresh instead of going back a
        // page.
        shadowOf(activity.binding.webView).pushEntryToHistory(Const.BASE_URL + "/secure/realAuth.do")
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("isLoginRefresh", false))
    }
}
