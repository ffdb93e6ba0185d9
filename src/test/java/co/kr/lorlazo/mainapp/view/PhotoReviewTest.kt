package co.kr.lorlazo.mainapp.view

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.callback.ReviewTextViewHolder
import app.cart.DetailDialogFragment
import co.kr.lorlazo.mainapp.R
import org.robolectric.shadows.ShadowDialog
import androidx.test.core.app.ApplicationProvider
import app.callback.PhotoReviewListFragment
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

/** The photo review list and detail, started by their Intents as their callers build them, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class PhotoReviewTest {
    companion object {
        @BeforeClass @JvmStatic fun startServer() { ShopServer.start() }
    }

    private fun openList(): PhotoReviewListActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), PhotoReviewListActivity::class.java)
            .putExtra("pid", "P1001").putExtra("sessionID", "session-1").putExtra("cartCount", "2")
        return Robolectric.buildActivity(PhotoReviewListActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun tab(list: PhotoReviewListActivity, title: String) =
        list.supportFragmentManager.fragments.filterIsInstance<PhotoReviewListFragment>().single { it.title == title }

    @Test
    fun theListShowsTheReviewsByTabAndTheEndLoadsTheNextPage() {
        ShopServer.reset()
        val list = openList()

        val all = tab(list, "전체")
        assertEquals(30, all.photoAdapter.itemCount)
        assertEquals(listOf("R0002"), tab(list, "동영상").items.map { it.rv_seq })

        all.binding.recyclerView.scrollToPosition(29)
        idle()
        assertEquals(40, all.photoAdapter.itemCount)
    }

    /** The list opens the detail for the tapped review, as its tap does. */
    private fun openDetailFromList(): PhotoReviewDetailActivity {
        val list = openList()
        tab(list, "전체").binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.photoImage).performClick()
        val intent = shadowOf(list).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(PhotoReviewDetailActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun firstPage(detail: PhotoReviewDetailActivity) =
        ((detail.binding.pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0) as ReviewTextViewHolder).binding

    @Test
    fun theHelpfulToggleChangesTheCountAndTheListsReturnedOnBack() {
        ShopServer.reset()
        MainActivityStartTest.store(MainActivityStartTest.launch()) {
            saveData("is_login", true)
            saveData("user_id", "hong")
        }
        val detail = openDetailFromList()
        val page = firstPage(detail)

        page.recommendLayout.performClick()
        idle()
        assertEquals("5", page.txtRecommendCount.text.toString())

        detail.onBackPressedDispatcher.onBackPressed()
        assertEquals("R0001", shadowOf(detail).resultIntent.getStringExtra("recommYList"))
    }

    @Test
    fun loggedOutTheHelpfulToggleAsksToLogIn() {
        ShopServer.reset()
        val detail = openDetailFromList()

        firstPage(detail).recommendLayout.performClick()
        idle()

        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(alert.findViewById<TextView>(android.R.id.message)!!.text.contains("로그인"))
    }

    @Test
    fun theOnboardingShowsOnlyOnTheFirstDetail() {
        ShopServer.reset()
        fun onboarding(screen: PhotoReviewDetailActivity) = screen.supportFragmentManager.fragments.any { it is DetailDialogFragment }
        val detail = openDetailFromList()
        assertTrue(onboarding(detail))

        // The review opened on its own from there.
        firstPage(detail).reviewLayout.performClick()
        val intent = shadowOf(detail).nextStartedActivityForResult.intent
        assertFalse(onboarding(Robolectric.buildActivity(PhotoReviewDetailActivity::class.java, intent).setup().get().also { idle() }))
    }

    @Test
    fun theReviewedProductGoesInTheCartAndItsCountComesBack() {
        ShopServer.reset()
        val detail = openDetailFromList()

        firstPage(detail).ivCart.performClick()
        idle()

        assertEquals(1, ShopServer.cartCount("session:session-1"))
        detail.onBackPressedDispatcher.onBackPressed()
        assertEquals("1", shadowOf(detail).resultIntent.getStringExtra("cartCount"))
    }

    @Test
    fun theReviewedProductOpensItsProductScreen() {
        ShopServer.reset()
        val detail = openDetailFromList()

        firstPage(detail).productLayout.performClick()
        val intent = shadowOf(detail).nextStartedActivityForResult.intent
        val product = Robolectric.buildActivity(ProductActivity::class.java, intent).setup().get().also { idle() }

        assertEquals("한우 불고기 세트", product.binding.nameText.text.toString())
    }
}
