/*
 * Robolectric tests cover SubActivity, NotificationActivity and DLiveActivity as MainActivity
 * opens them, against ShopServer. Each test launches the main screen and routes a URL through
 * moveUrl. It then builds the screen from the Intent the main screen started and drives it through
 * the web view's lorlazoBridge interface, where SubWebBridge.postMessage takes a JSON string, or
 * through its toolbar, bottom bar, banners and back dispatcher. Robolectric does not hand activity
 * results back by itself, so the tests pass each finished screen's result code and intent to its
 * caller with receiveResult. The assertions cover views, the last URL or javascript: call loaded,
 * toasts, ShopServer member fields and the intents that were started.
 */
package co.kr.lorlazo.mainapp.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.view.View
import android.widget.TextView
import app.callback.SubWebBridge
import co.kr.lorlazo.mainapp.R
import app.cart.RecommendPopupFragment
import com.kakao.sdk.user.UserApiClient
import com.navercorp.nid.NaverIdLoginSDK
import com.kakao.sdk.user.model.Account
import com.kakao.sdk.user.model.User
import co.kr.lorlazo.mainapp.base.Const
import co.kr.lorlazo.stubs.ShopServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The sub, notification and live screens as MainActivity opens them, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class SubScreensTest {
    companion object {
        /**
         * Starts the server once for the class; each test then resets it.
         */
        @BeforeClass @JvmStatic fun startServer() { ShopServer.start() }
    }

    /** MainActivity routes the URL; the Intent it starts opens the screen. */
    private fun <T : Activity> open(main: MainActivity, url: String, screen: Class<T>): T {
        main.moveUrl(url)
        val intent = shadowOf(main).nextStartedActivity
        // Checks that the URL was routed to the expected screen before building it from that same
        // Intent, so the screen sees the extras MainActivity put in.
        assertEquals(screen.name, intent.component!!.className)
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    /**
     * A member's sub page. The main screen's delayed start runs logged out first; logged in, it would show (and use up)
     * the member's offer itself.
     */
    private fun openAsMember(url: String): SubActivity {
        val main = MainActivityStartTest.launch()
        idle(30)
        // The login is stored only after the main screen's start has run, so only the sub screen
        // sees a member.
        MainActivityStartTest.store(main) { saveData("is_login", true); saveData("user_id", "hong"); saveData("user_name", "홍길동") }
        return open(main, url, SubActivity::class.java)
    }

    /**
     * The header counts as shown only while the toolbar root is VISIBLE.
     */
    private fun headerShown(sub: SubActivity) = sub.binding.toolbar.root.visibility == View.VISIBLE

    @Test
    fun aSubPageShowsTheHeaderItsMenuEntryGives() {
        ShopServer.reset()
        val main = MainActivityStartTest.launch()

        // The my-page URL gets a header with a title, and the search page opens without one.
        val myPage = open(main, Const.BASE_URL + "/mypage/main.do", SubActivity::class.java)
        assertTrue(headerShown(myPage))
        assertEquals("My 마켓", myPage.binding.toolbar.titleText.text.toString())
        assertEquals(false, headerShown(open(main, Const.BASE_URL + "/search/search_init.do", SubActivity::class.java)))
    }

    @Test
    fun aCartMessageFromTheSubPageReachesTheMainBadgeOnReturn() {
        ShopServer.reset()
        val main = MainActivityStartTest.launch()
        val sub = open(main, Const.BASE_URL + "/mypage/main.do", SubActivity::class.java)
        // The JavaScript interface registered under lorlazoBridge is the object the page posts its
        // messages to.
        val bridge = shadowOf(sub.binding.webView).getJavascriptInterface("lorlazoBridge") as SubWebBridge

        // The page reports a cart count of 5 and a logged-in state; back then finishes the sub
        // screen with a result.
        bridge.postMessage("""{"CART_CNT":"5","IS_LOGIN":"Y"}""")
        idle()
        sub.onBackPressedDispatcher.onBackPressed()
        // The sub screen's result is handed to the main screen, which must move the count to its
        // header badge.
        shadowOf(main).receiveResult(Intent(main, SubActivity::class.java), shadowOf(sub).resultCode, shadowOf(sub).resultIntent)
        idle()

        assertEquals("5", (main.binding.header.countText as TextView).text.toString())
    }

    @Test
    fun backOnTheOrderFinishPageGoesHome() {
        ShopServer.reset()
        val main = MainActivityStartTest.launch()
        val sub = open(main, Const.BASE_URL + "/order/order/orderFinish.do?orderNo=1", SubActivity::class.java)

        // On the order-finish page, back finishes the screen and returns Const.HOME_URL in the
        // "url" extra instead of going back in the web view.
        sub.onBackPressedDispatcher.onBackPressed()

        assertTrue(sub.isFinishing)
        assertEquals(Const.HOME_URL, shadowOf(sub).resultIntent.getStringExtra("url"))
    }

    @Test
    fun aLinkOnTheLivePageClosesItAndMainOpensTheLink() {
        ShopServer.reset()
        val main = MainActivityStartTest.launch()
        // A live broadcast URL is routed to DLiveActivity rather than to a sub page.
        val live = open(main, "https://player.sauceflex.com/broadcast/77", DLiveActivity::class.java)

        // A link opened on the live page finishes it; the link goes back to the main screen in the
        // result, and the main screen then opens the product screen.
        live.onOpenUrl(Const.BASE_URL + "/product/detail.do?productId=P1001")
        assertTrue(live.isFinishing)
        shadowOf(main).receiveResult(Intent(main, DLiveActivity::class.java), shadowOf(live).resultCode, shadowOf(live).resultIntent)

        assertEquals(ProductActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    /**
     * Looks up the same bridge object as the cart test, for the later tests.
     */
    private fun bridge(sub: SubActivity) = shadowOf(sub.binding.webView).getJavascriptInterface("lorlazoBridge") as SubWebBridge

    @Test
    fun theBottomBarsOrdersTabOpensTheOrderListForAMemberAndTheLoginScreenOtherwise() {
        ShopServer.reset()
        val main = MainActivityStartTest.launch()
        val sub = open(main, Const.BASE_URL + "/mypage/main.do", SubActivity::class.java)
        // The cart item of the bottom bar is used as the orders tab.
        assertEquals("주문/배송", sub.binding.bottomBar.menu.findItem(R.id.navigation_cart).title.toString())

        sub.binding.bottomBar.selectedItemId = R.id.navigation_cart
        idle()
        // Logged out, selecting the orders tab starts LoginActivity instead of loading a page.
        assertEquals(LoginActivity::class.java.name, shadowOf(sub).nextStartedActivity.component!!.className)

        MainActivityStartTest.store(main) { saveData("is_login", true); saveData("user_id", "hong") }
        // Selecting another item first makes the next cart selection a fresh one rather than a
        // reselect of the current item.
        sub.binding.bottomBar.selectedItemId = R.id.navigation_mypage
        sub.binding.bottomBar.selectedItemId = R.id.navigation_cart
        idle()
        // Once a member is stored, the same tab loads Const.ORDER_LIST_URL in the web view.
        assertEquals(Const.ORDER_LIST_URL, shadowOf(sub.binding.webView).lastLoadedUrl)
    }

    @Test
    fun theNotificationScreenFromTheToolbarHandsItsCartCountBack() {
        ShopServer.reset()
        val main = MainActivityStartTest.launch()
        val sub = open(main, Const.BASE_URL + "/mypage/main.do", SubActivity::class.java)

        // Sets the sub screen's cart count to 8 before the notification screen opens.
        bridge(sub).postMessage("""{"CART_CNT":"8","IS_LOGIN":"N"}""")
        idle(2)
        sub.binding.toolbar.notificationButton.performClick()
        // The toolbar's notification button starts NotificationActivity for a result, so the
        // request is taken from the result queue.
        val request = shadowOf(sub).nextStartedActivityForResult
        assertEquals(NotificationActivity::class.java.name, request.intent.component!!.className)
        val notification = Robolectric.buildActivity(NotificationActivity::class.java, request.intent).setup().get()
        notification.onBackPressedDispatcher.onBackPressed()
        assertTrue(notification.isFinishing)
        // Clearing the count to 0 before the result comes in means the final 8 can only come from
        // the notification screen's result, not from the earlier message.
        sub.viewModel.cartCount.value = "0"
        shadowOf(sub).receiveResult(request.intent, shadowOf(notification).resultCode, shadowOf(notification).resultIntent)
        idle(2)

        assertEquals("8", sub.binding.toolbar.countText.text.toString())
    }

    @Test
    fun thePageOpensTheSettingsScreenAndAKakaoConnect() {
        ShopServer.reset()
        val main = MainActivityStartTest.launch()
        val sub = open(main, Const.BASE_URL + "/mypage/main.do", SubActivity::class.java)

        // subAction 18 makes the sub screen start the settings screen.
        bridge(sub).postMessage("""{"subAction":18}""")
        idle(2)
        assertEquals(SettingActivity::class.java.name, shadowOf(sub).nextStartedActivity.component!!.className)

        // The Kakao client answers with this token and user. subAction 4 then connects, and the
        // test expects the javascript:goAppSNS call to carry the account's email and ci-3001,
        // which matches the user id 3001.
        UserApiClient.instance.account = "kakao-token-kim" to User(3001, Account(name = "김영희", email = "kim@mail.example"))
        bridge(sub).postMessage("""{"subAction":4}""")
        idle()
        val js = shadowOf(sub.binding.webView).lastLoadedUrl
        assertTrue(js, js.startsWith("javascript:goAppSNS") && js.contains("kim@mail.example") && js.contains("ci-3001"))
    }

    @Test
    fun aMembersRecommendedOfferOpensItsPopupOnTheSubPage() {
        ShopServer.reset()
        val sub = openAsMember(Const.BASE_URL + "/mypage/main.do")

        // subAction 13 asks for the member's recommended offer.
        bridge(sub).postMessage("""{"subAction":13}""")
        // The loading popup comes first; the offer follows it (up to 10 s).
        repeat(100) { if (sub.supportFragmentManager.fragments.none { it is RecommendPopupFragment }) idle(1) }

        assertTrue(sub.supportFragmentManager.fragments.any { it is RecommendPopupFragment })
    }

    @Test
    fun thePagesPushAgreementReachesTheServer() {
        ShopServer.reset()
        val main = MainActivityStartTest.launch()
        // A member id is stored before the sub page opens, so the push agreement is sent for that
        // member.
        MainActivityStartTest.store(main) { saveData("is_login", true); saveData("user_id", "kim") }
        val sub = open(main, Const.BASE_URL + "/mypage/main.do", SubActivity::class.java)

        bridge(sub).postMessage("""{"type":"pushAgree"}""")
        // Idles one step per round for at most 50 rounds, until the server holds Y for that
        // member's push field.
        repeat(50) { if (ShopServer.user("kim")["CM_PUSH_YN"] != "Y") idle(1) }

        assertEquals("Y", ShopServer.user("kim")["CM_PUSH_YN"])
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("광고성 정보(PUSH) 수신 동의"))
    }

    @Test
    fun aNaverConnectCallsTheSubPageAndTheCartToastShowsTheShareBanner() {
        ShopServer.reset()
        val main = MainActivityStartTest.launch()
        val sub = open(main, Const.BASE_URL + "/mypage/main.do", SubActivity::class.java)
        // The Naver SDK answers with this profile; subAction 1 must call
        // goAppSNSConnect('naver','connect', …) with its email and id.
        NaverIdLoginSDK.profile = mapOf("id" to "naver-9", "name" to "정다은", "email" to "jung@mail.example")

        bridge(sub).postMessage("""{"subAction":1}""")
        idle()
        val js = shadowOf(sub.binding.webView).lastLoadedUrl
        assertTrue(js, js.startsWith("javascript:goAppSNSConnect('naver','connect','jung@mail.example'") && js.contains("naver-9"))

        // subAction 12 shows the cart toast and makes the share banner visible.
        bridge(sub).postMessage("""{"subAction":12}""")
        idle(2)
        assertEquals("상품이 장바구니에 쏙- 담겼어요!", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, sub.binding.shareBanner.topLayout.visibility)
    }

    @Test
    fun aFileTheSubPageAsksForComesBackToIt() {
        ShopServer.reset()
        val main = MainActivityStartTest.launch()
        val sub = open(main, Const.BASE_URL + "/mypage/main.do", SubActivity::class.java)
        val answers = mutableListOf<Array<Uri>?>()

        // The chooser is called directly with a callback that records each answer. The picked URI
        // handed back with RESULT_OK must reach the callback once, as a one-element array.
        sub.onShowFileChooser(ValueCallback<Array<Uri>?> { answers.add(it) }, HomeFragmentTest.params)
        val request = shadowOf(sub).nextStartedActivityForResult
        shadowOf(sub).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/picked/2")))

        assertEquals("content://media/picked/2", answers.single()!!.single().toString())
    }

    @Test
    fun eachTimerBannersCloseHidesItselfAndBackClosesThePagesOpenLayerFirst() {
        ShopServer.reset()
        val main = MainActivityStartTest.launch()
        val sub = open(main, Const.BASE_URL + "/mypage/main.do", SubActivity::class.java)
        // Both timer banners are made visible by hand, so that each close button has something to
        // hide.
        sub.binding.cartBanner.container.visibility = View.VISIBLE
        sub.binding.deliveryBanner.container.visibility = View.VISIBLE

        sub.binding.cartBanner.closeButton.performClick()
        idle(2)
        // Closing the cart banner must leave the delivery banner showing, so each close button
        // hides only its own banner.
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(sub.binding.cartBanner.container.visibility, sub.binding.deliveryBanner.container.visibility))
        sub.binding.deliveryBanner.closeButton.performClick()
        idle(2)
        assertEquals(View.GONE, sub.binding.deliveryBanner.container.visibility)

        // While the page reports an open layer, back loads the layer close script and keeps the
        // screen open.
        bridge(sub).postMessage("""{"type":"layerOpen"}""")
        sub.onBackPressedDispatcher.onBackPressed()
        assertEquals("javascript:layer_common_close()", shadowOf(sub.binding.webView).lastLoadedUrl)
        assertTrue(!sub.isFinishing)
        // After layerClose, back finishes the screen.
        bridge(sub).postMessage("""{"type":"layerClose"}""")
        sub.onBackPressedDispatcher.onBackPressed()
        assertTrue(sub.isFinishing)
    }

    @Test
    fun theRecommendationsPageNamesTheMemberAndAProductLinkOpensTheProductScreen() {
        ShopServer.reset()
        val sub = openAsMember(Const.BASE_URL + "/mypage/my_recommendProduct.do")
        // The title is filled in after the member's name is loaded, so the test waits at most 50
        // idle steps for it to start with the name.
        repeat(50) { if (!sub.binding.toolbar.titleText.text.startsWith("홍")) idle(1) }
        assertEquals("홍길동님을 위한 맞춤상품", sub.binding.toolbar.titleText.text.toString())

        sub.onOpenUrl(Const.BASE_URL + "/product/detail.do?productId=P1001")
        // Opening a product link starts ProductActivity for a result.
        val product = shadowOf(sub).nextStartedActivityForResult
        assertEquals(ProductActivity::class.java.name, product.intent.component!!.className)
        // A cart count of 4 returned by the product screen must appear on the sub screen's toolbar
        // badge.
        shadowOf(sub).receiveResult(product.intent, Activity.RESULT_OK, Intent().putExtra("cartCount", "4"))
        idle(2)
        assertEquals("4", sub.binding.toolbar.countText.text.toString())
    }
}
