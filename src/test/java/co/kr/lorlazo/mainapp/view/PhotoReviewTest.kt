/*
 * Reaches the photo review list and detail screens through the same taps the app uses:
 * MainActivity routes a product URL, ProductActivity is built from that Intent, its photo-review
 * link starts the list, and a tapped row starts the detail. At each step the Intent is read from
 * the previous activity's shadow and the next activity is built with Robolectric, then idled so
 * ShopServer's pages arrive. The tests cover the tabs and their paging, rotation, the helpful
 * toggle with and without login, media and comments, onboarding, the cart and the product link.
 * Login state is written through MainActivityStartTest.store before the screens that read it are
 * built.
 */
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
import app.callback.ReviewMediaFragment
import android.app.Activity
import android.view.View
import co.kr.lorlazo.mainapp.base.Const
import co.kr.lorlazo.mainapp.base.PhotoReview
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
        /**
         * ShopServer is started before any test here, and every test resets it first.
         */
        @BeforeClass @JvmStatic fun startServer() { ShopServer.start() }
    }

    /** The product screen's photo reviews open the list, as the program does. */
    private fun openList(code: String = "P1001"): PhotoReviewListActivity {
        // Each call launches a new MainActivity, so settings a test stored earlier apply to the
        // screens opened after it.
        val main = MainActivityStartTest.launch()
        main.moveUrl(Const.BASE_URL + "/product/detail.do?productId=" + code)
        // Robolectric only records a started Intent and does not create the target, so
        // ProductActivity is built from that Intent here.
        val product = Robolectric.buildActivity(ProductActivity::class.java, shadowOf(main).nextStartedActivity).setup().get().also { idle() }
        product.binding.root.findViewById<View>(R.id.photoReviewListText).performClick()
        // The list is started for a result, so its Intent comes from nextStartedActivityForResult.
        val intent = shadowOf(product).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(PhotoReviewListActivity::class.java, intent).setup().get().also { idle() }
    }

    /**
     * single() throws if no attached list fragment, or more than one, has this title.
     */
    private fun tab(list: PhotoReviewListActivity, title: String) =
        list.supportFragmentManager.fragments.filterIsInstance<PhotoReviewListFragment>().single { it.title == title }

    @Test
    fun theListShowsTheReviewsByTabTheEndLoadsTheNextPageAndATapOpensThatReview() {
        ShopServer.reset()
        val list = openList()
        assertEquals("P1001", list.intent.getStringExtra("pid"))

        val all = tab(list, "전체")
        // The first page holds 30 reviews. Scrolling to the last row, 29, must load the next page,
        // and the tab then reaches 40.
        assertEquals(30, all.photoAdapter.itemCount)
        assertEquals(listOf("2"), tab(list, "동영상").items.map { it.rv_seq })

        all.binding.recyclerView.scrollToPosition(29)
        idle()
        assertEquals(40, all.photoAdapter.itemCount)
        // The photo tab's last review and the video tab's one open as themselves, and paging adds no review twice.
        val photos = tab(list, "사진")
        // Scrolling the photo tab to its end loads all of its pages before its last row is opened.
        photos.binding.recyclerView.scrollToPosition(photos.photoAdapter.itemCount - 1)
        idle()
        val last = openDetail(list, photos, photos.photoAdapter.itemCount - 1)
        // The detail opens at the tapped review, so the pager's current entry is the photo tab's
        // last review.
        assertEquals("137", (last.entries[last.binding.pager.currentItem] as PhotoReview).rv_seq)
        // The member's reviews of the product count their orders of it.
        val lastPage = ((last.binding.pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(last.binding.pager.currentItem) as ReviewTextViewHolder).binding
        assertEquals("37회 구매", lastPage.txtOrderCount.text.toString())
        // Jumping to six before the end makes the detail fetch its next page. Every rv_seq must
        // stay distinct afterwards, so no review is appended twice.
        last.binding.pager.setCurrentItem(last.entries.size - 6, false)
        idle()
        assertEquals(last.entries.size, last.entries.map { (it as PhotoReview).rv_seq }.distinct().size)
        val video = openDetail(list, tab(list, "동영상"), 0)
        assertEquals("2", (video.entries[video.binding.pager.currentItem] as PhotoReview).rv_seq)
    }

    @Test
    fun theListsTabsComeBackAfterARotation() {
        ShopServer.reset()
        // recreate() destroys and rebuilds the activity as a configuration change does. The
        // rebuilt list must show the first page's 30 reviews again.
        val rotated = Robolectric.buildActivity(PhotoReviewListActivity::class.java, openList().intent).setup().also { idle() }.recreate().get()
        idle()
        assertEquals(30, tab(rotated, "전체").photoAdapter.itemCount)
    }

    @Test
    fun thePhotoTabsDetailPagesOnPastAFullPageThatHeldAVideo() {
        ShopServer.reset()
        val list = openList("P1003")
        val detail = openDetail(list, tab(list, "사진"), 0)
        // Reviews 31 to 60 hold one video, which the photo tab leaves out.
        detail.binding.pager.setCurrentItem(detail.entries.size - 6, false)
        idle()
        // 59 entries: the first 30, plus 29 from the next 30 once its one video is left out.
        assertEquals(59, detail.entries.size)
        // Paging from a short page must still go on to the following page, reaching review 520 as
        // the last entry.
        detail.binding.pager.setCurrentItem(detail.entries.size - 6, false)
        idle()
        assertEquals("520", (detail.entries.last() as PhotoReview).rv_seq)
    }

    private fun openDetail(list: PhotoReviewListActivity, tab: PhotoReviewListFragment, position: Int): PhotoReviewDetailActivity {
        // The holder for a row exists only once it is laid out. Scrolling and idle(1) come first,
        // and a row still missing makes the !! throw.
        tab.binding.recyclerView.scrollToPosition(position)
        idle(1)
        tab.binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.photoImage).performClick()
        // The detail is started for a result from the list, so its Intent comes from the list's
        // shadow.
        val intent = shadowOf(list).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(PhotoReviewDetailActivity::class.java, intent).setup().get().also { idle() }
    }

    /** The list opens the detail for the tapped review, as its tap does. */
    private fun openDetailFromList(): PhotoReviewDetailActivity {
        val list = openList()
        return openDetail(list, tab(list, "전체"), 0)
    }

    /**
     * A ViewPager2 keeps its pages in an inner RecyclerView, which is its child 0. The cast fails
     * if page 0 is bound with a different holder type.
     */
    private fun firstPage(detail: PhotoReviewDetailActivity) =
        ((detail.binding.pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0) as ReviewTextViewHolder).binding

    @Test
    fun theHelpfulToggleChangesTheCountAndTheListsReturnedOnBack() {
        ShopServer.reset()
        // A new main launch is used only to write the member's login, which the screens built
        // afterwards read.
        MainActivityStartTest.store(MainActivityStartTest.launch()) {
            // A valid token keeps the member logged in through the main screen's next start.
            saveData("is_login", true)
            saveData("user_id", "hong")
            saveData("accessToken", "access-hong")
            saveData("is_auto_login", true)
        }
        val detail = openDetailFromList()
        val page = firstPage(detail)

        page.recommendLayout.performClick()
        idle()
        assertEquals("5", page.txtRecommendCount.text.toString())
        // The row bound again shows the mark it has now.
        detail.photoReviewDetailAdapter.notifyItemChanged(0)
        idle(1)
        assertEquals("5", firstPage(detail).txtRecommendCount.text.toString())

        detail.onBackPressedDispatcher.onBackPressed()
        // The result is read right after back, so the recommYList extra must already be set by the
        // back handling.
        assertEquals("1", shadowOf(detail).resultIntent.getStringExtra("recommYList"))
    }

    @Test
    fun loggedOutTheHelpfulToggleAsksToLogInAndTheLoginReturnsToThatReview() {
        ShopServer.reset()
        val detail = openDetailFromList()
        // Page 2 is chosen so that the return to it after login can be told apart from page 0.
        detail.binding.pager.setCurrentItem(2, false)
        idle(2)
        val page = ((detail.binding.pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(2) as ReviewTextViewHolder).binding

        page.recommendLayout.performClick()
        idle()
        // The logged-out tap raises an alert whose message mentions login, and its positive button
        // starts the login screen.
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(alert.findViewById<TextView>(android.R.id.message)!!.text.contains("로그인"))
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle(1)
        // Pulls started-for-result Intents until LoginActivity's turns up, skipping any other
        // starts. The sequence ends at the first null, so first() throws if the login was never
        // started.
        val login = generateSequence { shadowOf(detail).nextStartedActivityForResult?.intent }
            .first { it.component!!.className == LoginActivity::class.java.name }
        // The login itself is simulated by storing the member's state through a new main launch
        // before the result arrives.
        MainActivityStartTest.store(MainActivityStartTest.launch()) { saveData("is_login", true); saveData("user_id", "hong") }
        // Moving to page 0 first shows that the login's result, not the earlier position, brings
        // the pager back to 2.
        detail.binding.pager.setCurrentItem(0, false)
        shadowOf(detail).receiveResult(login, Activity.RESULT_OK, Intent())
        idle()
        assertEquals(2, detail.binding.pager.currentItem)
    }

    @Test
    fun aReviewsVideoPlaysItsFileItsCommentsShowAndATappedImageOpensTheGallery() {
        ShopServer.reset()
        val list = openList()
        val video = openDetail(list, tab(list, "동영상"), 0)
        // position ties a media fragment to its page. first() throws if page 0's media fragment is
        // not attached.
        val media = video.supportFragmentManager.fragments.filterIsInstance<ReviewMediaFragment>().first { it.position == 0 }
        assertEquals(View.VISIBLE, media.binding.videoView.visibility)
        assertTrue(media.videoUri.toString().endsWith("/2/R0002_1.mp4"))

        val first = openDetail(list, tab(list, "전체"), 0)
        val page = firstPage(first)
        // The first review has one comment with a layout manager set, and its image progress is
        // determinate at 50.
        assertEquals(1, page.rvComment.adapter!!.itemCount)
        assertTrue(page.rvComment.layoutManager != null)
        assertFalse(page.imageProgress.isIndeterminate)
        assertEquals(50, page.imageProgress.progress)
        val image = first.supportFragmentManager.fragments.filterIsInstance<ReviewMediaFragment>().first { it.position == 0 }
        image.binding.photoView.performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // Paged on, a page bound again shows the progress only for a review of several files.
        for (i in 1..8) {
            first.binding.pager.setCurrentItem(i, false)
            idle(1)
            val shown = ((first.binding.pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(i) as ReviewTextViewHolder).binding
            // The expected visibility is worked out per entry: a review with more than one file
            // shows the progress (3 files gives VISIBLE), a review with one file hides it (GONE).
            assertEquals(if ((first.entries[i] as PhotoReview).fileCollection.size > 1) View.VISIBLE else View.GONE, shown.imageProgress.visibility)
        }
    }

    @Test
    fun theOnboardingShowsOnlyOnTheFirstDetail() {
        ShopServer.reset()
        // Onboarding counts as shown when any DetailDialogFragment is attached.
        fun onboarding(screen: PhotoReviewDetailActivity) = screen.supportFragmentManager.fragments.any { it is DetailDialogFragment }
        val detail = openDetailFromList()
        assertTrue(onboarding(detail))

        // The review opened on its own from there.
        firstPage(detail).reviewLayout.performClick()
        // The review's own detail is built from the Intent the review tap started, and its
        // onboarding must not show.
        val intent = shadowOf(detail).nextStartedActivityForResult.intent
        assertFalse(onboarding(Robolectric.buildActivity(PhotoReviewDetailActivity::class.java, intent).setup().get().also { idle() }))
    }

    @Test
    fun theReviewedProductGoesInTheCartAndItsCountComesBack() {
        ShopServer.reset()
        val detail = openDetailFromList()

        firstPage(detail).ivCart.performClick()
        idle()

        // A guest's cart is keyed by "session:" plus the sessionID extra that reached the detail
        // through its chain of Intents.
        assertEquals(1, ShopServer.cartCount("session:" + detail.intent.getStringExtra("sessionID")))
        detail.onBackPressedDispatcher.onBackPressed()
        // Back must hand the new cart count to the caller as the string "1".
        assertEquals("1", shadowOf(detail).resultIntent.getStringExtra("cartCount"))
    }

    @Test
    fun theReviewedProductOpensItsProductScreen() {
        ShopServer.reset()
        val detail = openDetailFromList()

        firstPage(detail).productLayout.performClick()
        val intent = shadowOf(detail).nextStartedActivityForResult.intent

        assertEquals(ProductActivity::class.java.name, intent.component!!.className)
        // endsWith is used because the URL starts with the server's base address.
        assertTrue(intent.getStringExtra("url")!!.endsWith("/product/detail.do?productId=P1001"))
    }
}
