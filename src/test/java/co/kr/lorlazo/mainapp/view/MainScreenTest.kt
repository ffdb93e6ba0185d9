/*
 * Each test drives MainActivity under Robolectric against ShopServer, which is started once per
 * JVM and reset at the top of every test, and checks URL routing, child results, event banners,
 * the tutorial, deep links, back handling, popups, the recommend offer and the home reload. A test
 * launches the screen with MainActivityStartTest.launch or the local launchAndSettle, then clicks
 * views or calls moveUrl and reads the started Intents back from the activity's shadow. The shared
 * idle helper advances the main looper clock and also sleeps in real time, so the server's replies
 * can land between steps. Several tests write settings through MainActivityStartTest.store and
 * then launch again, relying on the later launch reading what the earlier one stored, so the order
 * of launches inside a test matters.
 */
package co.kr.lorlazo.mainapp.view

import android.app.Activity
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.Button
import app.cart.OptionDialogFragment
import android.net.Uri
import android.view.View
import androidx.test.core.app.ApplicationProvider
import co.kr.lorlazo.mainapp.R
import co.kr.lorlazo.mainapp.base.Const
import co.kr.lorlazo.stubs.ShopServer
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.cart.PopUpDialogFragment
import app.cart.RecommendPopupFragment
import app.callback.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The main screen beyond its start: URL routing, deep links and back. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    companion object {
        // Once per JVM: Const reads the server address when it is first used.
        @BeforeClass @JvmStatic fun startServer() { ShopServer.start() }
    }

    /** Runs the main looper for times × 100 ms of its clock, giving background calls the same real time. */
    private fun started(intent: Intent): Intent? {
        // Stays null if nothing is started within 60 rounds, and each round is idle(1): 100 ms of
        // looper clock plus 100 ms of real sleep, so the wait is about 6 s at most.
        var next: Intent? = null
        // setup() drives the activity through create, start and resume. The tab-or-dialog wait in
        // launch() is not used here, because the deep link's start is what this loop waits for.
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        for (i in 0 until 60) {
            idle(1)
            // nextStartedActivity removes the Intent it returns from the shadow's queue, so the
            // loop keeps the first start it sees and breaks.
            next = shadowOf(activity).nextStartedActivity
            if (next != null) break
        }
        return next
    }

    @Test
    fun urlsRouteToTheirScreensWithTheirExtras() {
        ShopServer.reset()
        // launch() rethrows anything the main thread threw during the start, so routing is only
        // tested on a screen that started cleanly.
        val activity = MainActivityStartTest.launch()
        val main = shadowOf(activity)

        // A product detail URL starts ProductActivity at once, with no idling needed, carrying the
        // full URL and a cartCount extra.
        activity.moveUrl(Const.BASE_URL + "/product/detail.do?productId=P1")
        val product = main.nextStartedActivity
        assertEquals(ProductActivity::class.java.name, product.component!!.className)
        assertEquals(Const.BASE_URL + "/product/detail.do?productId=P1", product.getStringExtra("url"))
        assertTrue(product.hasExtra("cartCount"))

        // A URL that belongs to a tab selects that tab instead of starting a screen. idle(2) lets
        // the selection settle, and the null read below shows nothing was started.
        activity.moveUrl(Const.BASE_URL + "/product/new.do")
        idle(2)
        assertEquals("신상품", activity.binding.tabLayout.getTabAt(activity.binding.tabLayout.selectedTabPosition)!!.text)
        assertEquals(null, main.nextStartedActivity)

        activity.moveUrl(Const.LOGIN_URL)
        assertEquals(LoginActivity::class.java.name, main.nextStartedActivity.component!!.className)

        // Setting the bottom item routes the category URL through the same start path, so only the
        // url extra is checked.
        activity.binding.bottomNavigation.selectedItemId = R.id.nav_category
        assertEquals(Const.CATEGORY_URL, main.nextStartedActivity.getStringExtra("url"))

        // A link the home page opens goes through the same routing.
        activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first().onOpenUrl(Const.BASE_URL + "/customer/notice.do")
        // The home page's onOpenUrl must end in the same routing as moveUrl: a SubActivity with
        // the link as its url.
        val sub = main.nextStartedActivity
        assertEquals(SubActivity::class.java.name, sub.component!!.className)
        assertEquals(Const.BASE_URL + "/customer/notice.do", sub.getStringExtra("url"))
    }

    @Test
    fun aChildScreensResultCarriesTheCartCountAndItsNextUrl() {
        ShopServer.reset()
        val activity = MainActivityStartTest.launch()
        activity.moveUrl(Const.BASE_URL + "/product/detail.do?productId=P1")
        // The product screen is started for a result, so its record sits in
        // nextStartedActivityForResult. Its own intent is handed back to receiveResult so
        // Robolectric can match the request.
        val product = shadowOf(activity).nextStartedActivityForResult

        // The count travels as the string "3". The main screen puts it in statusLiveData unchanged
        // and then opens the returned url.
        shadowOf(activity).receiveResult(product.intent, Activity.RESULT_OK,
            Intent().putExtra("cartCount", "3").putExtra("url", Const.BASE_URL + "/customer/notice.do"))

        assertEquals("3", activity.viewModel.statusLiveData.value)
        assertEquals(Const.BASE_URL + "/customer/notice.do", shadowOf(activity).nextStartedActivity.getStringExtra("url"))
    }

    @Test
    fun theEventBannersOpenTheirPagesAndAClosedFloatingButtonStaysHiddenForTheDay() {
        ShopServer.reset()
        // This first launch only gives store an activity whose repository writes the
        // floating-button date key. The second launch, below, is the one that reads it.
        MainActivityStartTest.store(MainActivityStartTest.launch()) { saveData("event_floating_button_date", "") }
        val activity = launchAndSettle()
        // Drops whatever the start itself opened, so each nextStartedActivity below is the result
        // of one click.
        shadowOf(activity).clearNextStartedActivities()

        assertEquals(View.VISIBLE, activity.binding.topBannerImage.visibility)
        activity.binding.topBannerImage.performClick()
        assertEquals(Const.BASE_URL + "/event/spring.do", shadowOf(activity).nextStartedActivity.getStringExtra("url"))
        assertEquals(View.VISIBLE, activity.binding.floatingLayout.visibility)
        activity.binding.floatingLayout.performClick()
        assertEquals(Const.BASE_URL + "/event/attend.do", shadowOf(activity).nextStartedActivity.getStringExtra("url"))

        // The close must hide the button in this activity and also in a fresh launch. The fresh
        // launch decides again from what the close stored.
        activity.binding.floatingCloseButton.performClick()
        idle()
        assertEquals(View.VISIBLE == activity.binding.floatingLayout.visibility, false)
        assertEquals(View.VISIBLE == launchAndSettle().binding.floatingLayout.visibility, false)
    }

    @Test
    fun theTutorialsStartAsksForNotificationsAndTheAnswerShowsItsDialog() {
        ShopServer.reset()
        val activity = launchAndSettle()
        // single() fails if the start showed no tutorial sheet or more than one.
        val tutorial = activity.supportFragmentManager.fragments.filterIsInstance<OptionDialogFragment>().single()

        tutorial.requireView().findViewById<Button>(2131361932).performClick()
        idle(2)
        // The activity shadow records the last requestPermissions call, and the tutorial button
        // must ask for POST_NOTIFICATIONS alone.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // Robolectric does not answer the request by itself: the permission is granted on the
        // application's shadow, and the callback is called by hand with the request's own code.
        shadowOf(activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle(2)

        // After the answer there is still exactly one OptionDialogFragment, but a different
        // instance, so the tutorial sheet was replaced by the answer's dialog.
        assertEquals(1, activity.supportFragmentManager.fragments.filterIsInstance<OptionDialogFragment>().size)
        assertTrue(activity.supportFragmentManager.fragments.filterIsInstance<OptionDialogFragment>().single() !== tutorial)
    }

    @Test
    fun aDeepLinkGivenAtStartOpensOnceTheStartIsDone() {
        ShopServer.reset()
        val link = Const.BASE_URL + "/customer/notice.do"
        // The target is Uri-encoded into the url query parameter, and the started screen must
        // carry it decoded back to the exact same string.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://m.shop.example/?url=" + Uri.encode(link)))
            .setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)

        // started() returns the first screen MainActivity starts, and the deep link is expected to
        // be that first start.
        val opened = started(intent)!!

        assertEquals(SubActivity::class.java.name, opened.component!!.className)
        assertEquals(link, opened.getStringExtra("url"))
    }

    @Test
    fun backOnTheFirstTabToastsOnceAndAPressWithinASecondExits() {
        ShopServer.reset()
        val activity = MainActivityStartTest.launch()
        // A full idle() lets the start's remaining work finish before back is pressed.
        idle()

        // The first back on tab 0 only shows the exit toast. The second press follows at once,
        // well inside a second, and finishes the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)
        assertEquals(activity.getString(co.kr.lorlazo.mainapp.R.string.btn_touch_more_go_out), ShadowToast.getTextOfLatestToast())

        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    /**
     * Unlike launch(), this never waits on a condition: it always runs 60 idle steps (about 6 s of
     * looper clock and 6 s of real time) so that late popups and offers have arrived.
     */
    private fun launchAndSettle(): MainActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { idle(60) }
    }

    /**
     * Returns null when no popup fragment is attached.
     */
    private fun popup(activity: MainActivity) = activity.supportFragmentManager.fragments.filterIsInstance<PopUpDialogFragment>().firstOrNull()

    @Test
    fun thePopupsShowFromTheSecondStartAndDontShowTodayKeepsThemClosed() {
        ShopServer.reset()
        // The first start after reset shows no popup. The next launch in the same test is the one
        // expected to show it.
        assertEquals(null, popup(launchAndSettle()))

        // The shown popup's pager must hold two pages. The counter checked below is built from the
        // current page, e.g. page index 1 gives "02/02".
        val shown = popup(launchAndSettle())!!
        val pager = shown.binding.pager as ViewPager2
        assertEquals(2, pager.adapter!!.itemCount)
        // The carousel slides on its own; the counter follows the page.
        assertEquals("0${pager.currentItem + 1}/02", (shown.binding.pageCounter as TextView).text.toString())

        (shown.binding.primaryActionText as TextView).performClick()
        // After the primary action, a further launch must show no popup.
        assertEquals(null, popup(launchAndSettle()))
    }

    @Test
    fun theRecommendPopupsOrderPutsTheProductInTheCartRaisesTheCountAndStartsTheCartTimer() {
        ShopServer.reset()
        val first = launchAndSettle()
        // The login values are stored from the first launch's activity, so the second launch
        // starts as a logged-in auto-login member.
        MainActivityStartTest.store(first) {
            // An auto-login user with a valid token stays logged in across starts.
            saveData("is_login", true)
            saveData("is_auto_login", true)
            saveData("accessToken", "access-hong")
            saveData("user_id", "hong")
            saveData("user_name", "홍길동")
        }

        val activity = launchAndSettle()
        // The loading popup comes first; the offer follows it (up to 10 s more under load).
        repeat(50) { if (activity.supportFragmentManager.fragments.none { it is RecommendPopupFragment }) idle(1) }
        // single() fails unless exactly one offer popup arrived within the extra idle rounds.
        val popup = activity.supportFragmentManager.fragments.filterIsInstance<RecommendPopupFragment>().single()
        // The count before the order is kept so that the "1" checked later can only come from this
        // order.
        val before = activity.viewModel.statusLiveData.value
        popup.binding.layoutOrder.performClick()
        idle()

        // The server's cart for the stored member id holds exactly one item after the order.
        assertEquals(1, ShopServer.cartCount("hong"))
        assertEquals("1", activity.viewModel.statusLiveData.value)
        assertTrue(before != "1")
        assertTrue(activity.supportFragmentManager.fragments.none { it is RecommendPopupFragment })
        // The ordered offer's cart timer runs on the main screen; its close hides it.
        assertEquals(View.VISIBLE, activity.binding.cartTimerLayout.timerContainer.visibility)
        // The timer's close button must take its container to GONE, not merely invisible.
        activity.binding.cartTimerLayout.closeButton.performClick()
        idle(2)
        assertEquals(View.GONE, activity.binding.cartTimerLayout.timerContainer.visibility)

        // The next start runs the offer's order timer, whose button opens the offered product.
        val next = launchAndSettle()
        // Clears the start's own launches, so the next started screen read is the one the order
        // timer button opens.
        shadowOf(next).clearNextStartedActivities()
        next.binding.orderTimerLayout.orderTimerButton.performClick()
        assertEquals(Const.BASE_URL + "/product/detail.do?productId=P1002", shadowOf(next).nextStartedActivity.getStringExtra("url"))
    }

    @Test
    fun theHomeItemAndTheHeaderLogoReloadTheHomeTab() {
        ShopServer.reset()
        val activity = MainActivityStartTest.launch()
        val home = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first()
        // Moving to tab 2 first makes the return to tab 0 observable.
        activity.binding.tabLayout.getTabAt(2)!!.select()

        // Both the home bottom item and the header logo reload the home page. The count of 2
        // expects one reload from each on the same WebView.
        activity.binding.bottomNavigation.selectedItemId = R.id.nav_home
        activity.binding.header.icon.performClick()

        assertEquals(0, activity.binding.tabLayout.selectedTabPosition)
        assertEquals(2, shadowOf(home.binding.webView).reloadInvocations)
    }
}
