package co.kr.lorlazo.mainapp.view

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import app.callback.HomeFragment
import androidx.lifecycle.viewModelScope
import co.kr.lorlazo.mainapp.base.AppRepository
import co.kr.lorlazo.mainapp.base.Const
import kotlinx.coroutines.launch
import co.kr.lorlazo.stubs.ShopServer
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Runs the main looper's clock on by 100 ms steps, with real time for the server's replies in between. */
fun idle(times: Int = 20) = repeat(times) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(100) }

/** The start: the Application, Hilt and MainActivity launched by its Intent, against the shop server stand-in. */
@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {
    companion object {
        // Once per JVM: Const reads the server address when it is first used.
        @BeforeClass @JvmStatic fun startServer() { ShopServer.start() }

        /** Launches MainActivity and runs its main looper until the tabs or a dialog appear (10 s at most). */
        fun launch(): MainActivity {
            // What the main thread throws (a coroutine's failure included) fails the start.
            val thrown = mutableListOf<Throwable>()
            Thread.currentThread().setUncaughtExceptionHandler { _, e -> thrown += e }
            val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
            for (i in 0 until 100) {
                shadowOf(Looper.getMainLooper()).idle()
                if (activity.binding.tabLayout.tabCount > 0 || updateDialog() != null) break
                Thread.sleep(100)
            }
            shadowOf(Looper.getMainLooper()).idle()
            thrown.firstOrNull()?.let { throw it }
            return activity
        }

        /** Writes to the app's stored settings the way the app does, off the main thread's blocking path. */
        fun store(activity: MainActivity, write: suspend AppRepository.() -> Unit) {
            val job = activity.viewModel.viewModelScope.launch { activity.viewModel.repository.write() }
            for (i in 0 until 500) {
                if (job.isCompleted) return
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            error("the settings were not written within 5 s")
        }

        /** The update dialog, waiting up to 5 s for the version check's answer. */
        fun awaitUpdateDialog(): AlertDialog? {
            repeat(50) { if (updateDialog() == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) } }
            return updateDialog()
        }

        fun updateDialog(): AlertDialog? = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
            .lastOrNull { it.findViewById<TextView>(android.R.id.message)?.text?.startsWith("새 버전이 업데이트") == true }
    }

    @Test
    fun startBuildsTheTabsFromTheMenusAndLoadsTheFirstPage() {
        ShopServer.reset()
        ShopServer.setDealHours(0, 24)
        val activity = launch()

        val tabs = activity.binding.tabLayout
        // The deal tab shows within the deal hours, on any day but Saturday.
        val deal = if (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) listOf("번쩍딜") else emptyList()
        assertEquals(listOf("홈") + deal + listOf("베스트", "신상품", "특가"), titles(activity))
        val page = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first()
        assertEquals(Const.BASE_URL + "/index.do", shadowOf(page.binding.webView).lastLoadedUrl)
        assertEquals(null, updateDialog())

        ShopServer.setDealHours(0, 0)
        assertEquals(listOf("홈", "베스트", "신상품", "특가"), titles(launch()))
    }

    private fun titles(activity: MainActivity): List<String> =
        activity.binding.tabLayout.let { tabs -> (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() } }

    @Test
    fun aNewerServerVersionAsksToUpdateAndOnlyAForcedOneHidesCancel() {
        ShopServer.setVersion("5.0.7", false)
        launch()
        val optional = awaitUpdateDialog()!!
        assertEquals(View.VISIBLE, optional.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)

        ShopServer.setVersion("5.1", true)
        ShadowDialog.reset()
        launch()
        val forced = awaitUpdateDialog()!!
        assertTrue(forced.getButton(DialogInterface.BUTTON_NEGATIVE).visibility != View.VISIBLE)
    }
}
