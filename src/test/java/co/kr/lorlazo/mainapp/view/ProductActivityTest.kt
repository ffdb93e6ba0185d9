package co.kr.lorlazo.mainapp.view

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import co.kr.lorlazo.mainapp.base.Const
import co.kr.lorlazo.stubs.ShopServer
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
import java.time.Duration

/** The product screen, opened as MainActivity routes a product URL, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProductActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun startServer() { ShopServer.start() }
    }

    private fun idle(times: Int = 20) = repeat(times) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(100) }

    private fun openProduct(main: MainActivity): ProductActivity {
        main.moveUrl(Const.BASE_URL + "/product/detail.do?productId=P1001")
        val intent = shadowOf(main).nextStartedActivity
        return Robolectric.buildActivity(ProductActivity::class.java, intent).setup().get().also { idle() }
    }

    @Test
    fun theDetailShowsTheProductsNameAndPrice() {
        ShopServer.reset()
        val product = openProduct(MainActivityStartTest.launch())

        assertEquals("한우 불고기 세트", product.binding.nameText.text.toString())
        assertEquals("31,200원", product.binding.priceText.text.toString())
    }

    @Test
    fun theWishTogglesOnAndOffForAMemberAndAsksAGuestToLogIn() {
        ShopServer.reset()
        val main = MainActivityStartTest.launch()
        val guest = openProduct(main)
        guest.binding.wishButton.performClick()
        idle()
        assertTrue(ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().any { it.isShowing && it.findViewById<TextView>(android.R.id.message)!!.text.contains("로그인") })
        assertFalse(guest.binding.wishButton.isSelected)

        MainActivityStartTest.store(main) {
            saveData("is_login", true)
            saveData("user_id", "hong")
        }
        val member = openProduct(main)
        member.binding.wishButton.performClick()
        idle()
        assertTrue(member.binding.wishButton.isSelected)
        member.binding.wishButton.performClick()
        idle()
        assertFalse(member.binding.wishButton.isSelected)
    }
}
