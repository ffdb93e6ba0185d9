package co.kr.lorlazo.mainapp

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.callback.HomeFragment
import co.kr.lorlazo.mainapp.view.MainActivity
import co.kr.lorlazo.stubs.ShopServer
import org.junit.Test
import java.time.Duration
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The README's start command (not a test; surefire runs it only by name): starts the shop server stand-in, lets
 * Robolectric create AppApplication and launch MainActivity as Android would, waits for the start to settle and
 * prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartMain {
    @Test
    fun run() {
        println("server: " + ShopServer.start())
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Six seconds, on the main looper's clock and in real time (the network calls run on their own threads).
        repeat(60) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(100) }

        val tabs = activity.binding.tabLayout
        println("tabs: " + (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().forEach {
            println("page loaded: " + shadowOf(it.binding.webView).lastLoadedUrl)
        }
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { dialog ->
            println("dialog: " + texts(dialog.window!!.decorView).joinToString(" | "))
        }
        ShopServer.stop()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown && view.text.isNotBlank()) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
