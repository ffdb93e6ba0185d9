/*
 * Tests ProductActivity and the sheets it opens, each screen built from the Intent that
 * MainActivity starts for a product URL and idled so ShopServer's data loads. Membership comes
 * from member, which stores login values through MainActivityStartTest.store; it must run before
 * openProduct so that the new screen reads them. The controller field keeps the last screen's
 * ActivityController so rotated can re-create it, which means a test has to open a product before
 * it rotates. Helpers find sheets by fragment type, rows by adapter position and alerts by their
 * message text, and cart effects are read back on the server with ShopServer.cartCount.
 */
package co.kr.lorlazo.mainapp.view

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.cart.CouponCallback
import app.cart.CouponListDialog
import app.cart.OptionDialogFragment
import app.cart.ProductCartDialogFragment
import app.cart.ProductOrderDialog
import co.kr.lorlazo.mainapp.R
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
import org.robolectric.shadows.ShadowToast

/** The product screen and its sheets, opened as MainActivity routes a product URL, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProductActivityTest {
    companion object {
        /**
         * ShopServer is started before any test here, and every test resets it first.
         */
        @BeforeClass @JvmStatic fun startServer() { ShopServer.start() }
    }

    /**
     * Returns the same MainActivity after storing the login so the call can be chained into
     * openProduct. Only the login flag and the member id are written, with no token.
     */
    private fun member(main: MainActivity) = main.also {
        MainActivityStartTest.store(it) {
            saveData("is_login", true)
            saveData("user_id", "hong")
        }
    }

    /**
     * lateinit: calling rotated() before any openProduct throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var controller: org.robolectric.android.controller.ActivityController<ProductActivity>

    private fun openProduct(main: MainActivity, code: String = "P1001"): ProductActivity {
        // Each call overwrites controller, so only the latest product screen can be rotated. An
        // earlier one stays built but is not tracked.
        main.moveUrl(Const.BASE_URL + "/product/detail.do?productId=" + code)
        val intent = shadowOf(main).nextStartedActivity
        controller = Robolectric.buildActivity(ProductActivity::class.java, intent).setup()
        return controller.get().also { idle() }
    }

    /** The last product screen opened, re-created as a rotation does. */
    private fun rotated() = controller.recreate().get().also { idle() }

    /**
     * reified T lets filterIsInstance filter by the sheet's class at run time. single() throws
     * when none, or several, are attached.
     */
    private inline fun <reified T> sheet(screen: ProductActivity) = screen.supportFragmentManager.fragments.filterIsInstance<T>().single()

    /**
     * The !! throws when the row at that position has not been laid out.
     */
    private fun row(list: RecyclerView, position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Only dialogs still showing count, so an alert with the same text that was dismissed earlier
     * does not match. The !! expects every shown AlertDialog to have a message view.
     */
    private fun alertShown(text: String) = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
        .any { it.isShowing && it.findViewById<TextView>(android.R.id.message)!!.text.contains(text) }

    @Test
    fun theDetailShowsTheProductsNameAndPrice() {
        ShopServer.reset()
        val product = openProduct(MainActivityStartTest.launch())

        assertEquals("한우 불고기 세트", product.binding.nameText.text.toString())
        // The price is shown with a thousands separator and the won suffix, e.g. 31200 as
        // "31,200원".
        assertEquals("31,200원", product.binding.priceText.text.toString())
        // The viewers' ticker counts this view.
        assertEquals("1명이 입맛을 다셔요!", product.binding.rollingLayout.getChildAt(0).findViewById<TextView>(R.id.reviewEmptyText).text.toString())
    }

    @Test
    fun theWishTogglesOnAndOffForAMemberAndAsksAGuestToLogIn() {
        ShopServer.reset()
        val main = MainActivityStartTest.launch()
        // A guest's tap must raise the login alert and leave the wish button unselected.
        val guest = openProduct(main)
        guest.binding.wishButton.performClick()
        idle()
        assertTrue(alertShown("로그인"))
        assertFalse(guest.binding.wishButton.isSelected)

        // The same main activity, now with login stored, opens a fresh product screen that reads
        // the member state.
        val product = openProduct(member(main))
        product.binding.wishButton.performClick()
        idle()
        assertTrue(product.binding.wishButton.isSelected)
        product.binding.wishButton.performClick()
        idle()
        assertFalse(product.binding.wishButton.isSelected)
    }

    @Test
    fun aDownloadMovesTheCouponsToTheUsableListsAndTheRefreshedSheetDownloadsOneUpToItsQuota() {
        ShopServer.reset()
        val product = openProduct(member(MainActivityStartTest.launch()), "P1002")
        // P1002 has no coupon of its own; the cart coupon applies to it.
        assertEquals(View.VISIBLE, product.binding.cartButton.visibility)
        product.binding.cartButton.performClick()
        idle()
        var coupons = sheet<CouponListDialog>(product)
        // Row 0 of the downloadable list is the cart coupon, with its amount and minimum-order
        // text checked.
        val cartCoupon = row(coupons.binding.downCouponRecycler, 0)
        assertEquals("3,000원", cartCoupon.findViewById<TextView>(R.id.txtCouponPrice).text.toString())
        assertEquals("50,000원 이상 구매 시", cartCoupon.findViewById<TextView>(R.id.txtLeft).text.toString())

        // The first sheet's download button takes every coupon offered.
        cartCoupon.findViewById<View>(R.id.btnDownload).performClick()
        idle()
        assertTrue(alertShown("1개 쿠폰이 다운로드 되었어요!"))
        // After the first download the usable list holds one coupon.
        assertEquals(1, coupons.binding.useCouponRecycler.adapter!!.itemCount)
        // A member may take the cart coupon twice: the refreshed sheet's button downloads one more, then none is left.
        row(coupons.binding.downCouponRecycler, 0).findViewById<View>(R.id.btnDownload).performClick()
        idle()
        assertTrue(alertShown("쿠폰이 발급되었습니다."))
        // The second download leaves nothing to download and brings the usable list to 2, the two
        // takes a member is allowed.
        assertEquals(0, coupons.binding.downCouponRecycler.adapter!!.itemCount)
        assertEquals(2, coupons.binding.useCouponRecycler.adapter!!.itemCount)

        // The close lays the product out again from its detail.
        val detailsBefore = product.binding.nameText.text
        // Blanking the name first means the restored text can only come from the close laying out
        // the detail again.
        product.binding.nameText.text = ""
        coupons.binding.CLOSE.performClick()
        idle()
        assertEquals(detailsBefore, product.binding.nameText.text)
        // A rotation with the sheet open closes it, the coupons it was shown with gone.
        product.binding.cartButton.performClick()
        idle()
        // rotated() re-creates the screen from controller, and no CouponListDialog may be attached
        // to the new one.
        assertTrue(rotated().supportFragmentManager.fragments.none { it is CouponListDialog })
    }

    @Test
    fun aMembersPungProductWithACartDeadlineShowsItsTimerAndItsDetail() {
        ShopServer.reset()
        val main = member(MainActivityStartTest.launch())
        val first = openProduct(main, "P1002")
        // The member is offered P1002 and puts it in the cart.
        first.viewModel.loadPungSpecialPrice("hong") { }
        first.viewModel.addToCart("P1002", "1", "") { }
        idle()

        // The screen opened after the order must show the cart timer bar together with the
        // product's detail.
        val product = openProduct(main, "P1002")
        assertEquals(View.VISIBLE, product.binding.cartTimerBar.container.visibility)
        assertEquals("돼지 목살 600g", product.binding.nameText.text.toString())
    }

    @Test
    fun theOptionSheetRefusesAPickTwiceAndAnAdditionalOptionAloneCountsRowsAndStartsEmptyNextTime() {
        ShopServer.reset()
        val product = openProduct(member(MainActivityStartTest.launch()))
        // The cart size before is kept so the final check counts only this sheet's item.
        val before = ShopServer.cartCount("hong")
        var options = openOptions(product)

        // An additional option alone can't be bought.
        options.binding.additionalOptionContainer.performClick()
        idle()
        // Picking an additional option and pressing the action with no main option must be refused
        // with an alert.
        row(options.binding.additionalOptionRecyclerView, 0).performClick()
        options.binding.actionButton.performClick()
        idle()
        assertTrue(alertShown("선택상품만 구매할 수 없습니다"))

        options.binding.optionContainer.performClick()
        idle()
        // Tapping the same option row twice gives the already-chosen toast and adds no second row.
        row(options.binding.optionRecyclerView, 0).performClick()
        row(options.binding.optionRecyclerView, 0).performClick()
        assertEquals("이미 선택한 옵션 입니다.", ShadowToast.getTextOfLatestToast())
        idle(1)
        // A row's + raises its count and the total with it; − stops at 1; the image removes the row.
        val picked = row(options.binding.cartRecyclerView, 1)
        val total = options.binding.totalPriceText.text.toString()
        picked.findViewById<View>(R.id.selectedPlusButton).performClick()
        idle(1)
        assertEquals("2", row(options.binding.cartRecyclerView, 1).findViewById<TextView>(R.id.selectedCountText).text.toString())
        assertTrue(total != options.binding.totalPriceText.text.toString())
        // Two minus taps from 2: the first returns to 1, the second is refused with the
        // minimum-quantity toast, and the total is back to its first value.
        row(options.binding.cartRecyclerView, 1).findViewById<View>(R.id.selectedMinusButton).performClick()
        row(options.binding.cartRecyclerView, 1).findViewById<View>(R.id.selectedMinusButton).performClick()
        assertEquals("최소 구매 가능 수량은 1개 이상입니다.", ShadowToast.getTextOfLatestToast())
        assertEquals(total, options.binding.totalPriceText.text.toString())
        // A second tap on the image while its row goes does nothing.
        val remove = row(options.binding.cartRecyclerView, 0).findViewById<View>(R.id.selectedOptionImage)
        // Two quick taps on the remove image must remove just one row, taking 2 rows to 1.
        remove.performClick()
        remove.performClick()
        idle(1)
        assertEquals(1, options.cartAdapter.itemCount)

        options.binding.actionButton.performClick()
        idle()
        // Buying the remaining option adds exactly one item to the member's server cart.
        assertEquals(before + 1, ShopServer.cartCount("hong"))
        // A freshly opened sheet starts with an empty selection list.
        assertEquals(0, openOptions(product).cartAdapter.itemCount)
    }

    private fun openOptions(product: ProductActivity): ProductCartDialogFragment {
        // The last sheet is taken in case an earlier sheet of the same type is still attached.
        product.binding.basketButton.performClick()
        idle()
        return product.supportFragmentManager.fragments.filterIsInstance<ProductCartDialogFragment>().last()
    }

    @Test
    fun aGuestPutsTheProductInTheCartUnderTheDevicesSession() {
        ShopServer.reset()
        val product = openProduct(MainActivityStartTest.launch(), "P1002")
        // The session id must exist before the order, because the server's cart key below is built
        // from it.
        assertTrue(product.viewModel.sessionId.isNotEmpty())
        product.binding.basketButton.performClick()
        idle()
        sheet<ProductOrderDialog>(product).binding.confirmButton.performClick()
        idle()

        assertEquals(1, ShopServer.cartCount("session:" + product.viewModel.sessionId))
    }

    @Test
    fun thePagesCartAndSetMessagesReachTheScreen() {
        ShopServer.reset()
        var product = openProduct(member(MainActivityStartTest.launch()))
        // A rotation with the set's list open closes it, its callback gone.
        (shadowOf(product.binding.webView).getJavascriptInterface("lorlazoBridge") as app.callback.ProductWebBridge)
            .postMessage("""{"SETLIST":[{"name":"불고기","value":"${Const.BASE_URL}/product/detail.do?productId=P1002"}]}""")
        idle(2)
        // rotated() replaces the screen, so the bridge is looked up again on the new WebView.
        product = rotated()
        assertTrue(product.supportFragmentManager.fragments.none { it is app.cart.OptionsDialogFragment })
        val bridge = shadowOf(product.binding.webView).getJavascriptInterface("lorlazoBridge") as app.callback.ProductWebBridge

        // CART_CNT arrives as the string "7" and the header shows it unchanged.
        bridge.postMessage("""{"CART_CNT":"7","IS_LOGIN":"Y"}""")
        idle(2)
        assertEquals("7", product.binding.header.cartCount.text.toString())

        bridge.postMessage("""{"SETLIST":[{"name":"불고기","value":"${Const.BASE_URL}/product/detail.do?productId=P1002"}]}""")
        idle(2)
        val set = sheet<app.cart.OptionsDialogFragment>(product).dialog as AlertDialog
        // Picking the set's first entry finishes the screen and returns that entry's value as url,
        // for the caller to route.
        shadowOf(set.listView).performItemClick(0)
        assertTrue(product.isFinishing)
        assertEquals(Const.BASE_URL + "/product/detail.do?productId=P1002", shadowOf(product).resultIntent.getStringExtra("url"))
    }

    @Test
    fun theQuantityStopsAtTheStockLeft() {
        ShopServer.reset()
        val product = openProduct(member(MainActivityStartTest.launch()), "P1002")
        product.binding.basketButton.performClick()
        idle()
        val order = sheet<ProductOrderDialog>(product)

        // 35 taps against 30 left in stock: the quantity stops at 30 and the stock toast shows.
        repeat(35) { order.binding.plusButton.performClick() }
        assertEquals(30, order.quantity)
        assertEquals("해당 상품의 남은 수량은 30개 입니다.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theQuantityGoesOnWithNoPerOrderLimit() {
        ShopServer.reset()
        val product = openProduct(MainActivityStartTest.launch(), "P1003")
        product.binding.basketButton.performClick()
        idle()
        val order = sheet<ProductOrderDialog>(product)

        // The quantity starts at 1, so two taps give 3 when no per-order limit applies.
        repeat(2) { order.binding.plusButton.performClick() }
        assertEquals(3, order.quantity)
    }

    @Test
    fun aRelatedProductStopsAtItsLimitAndGoesToTheCartWithItsCount() {
        ShopServer.reset()
        val product = openProduct(member(MainActivityStartTest.launch()))
        val before = ShopServer.cartCount("hong")
        val related = row(product.binding.recommendList, 0)

        // The add button puts the related product at 1. Five plus taps would take it to 6, so the
        // last one is refused at 5 with the limit alert.
        related.findViewById<View>(R.id.recommendAddButton).performClick()
        repeat(5) { related.findViewById<View>(R.id.recommendPlusButton).performClick() }
        assertTrue(alertShown("최대 5개 까지 구매 가능한 상품입니다."))
        assertEquals("5", related.findViewById<TextView>(R.id.selectedCountText).text.toString())

        product.binding.recommendCartButton.performClick()
        idle()
        // The related product goes to the cart with its count, so the member's cart grows by 5.
        assertEquals(before + 5, ShopServer.cartCount("hong"))
    }

    @Test
    fun aReviewCardOpensThePhotoReviewDetailAtThatReview() {
        ShopServer.reset()
        val product = openProduct(MainActivityStartTest.launch())

        row(product.binding.reviewList, 0).performClick()
        idle()

        val intent = shadowOf(product).nextStartedActivityForResult.intent
        assertEquals(PhotoReviewDetailActivity::class.java.name, intent.component!!.className)
        assertEquals("P1001", intent.getStringExtra("pid"))
        // The default of -1 makes a missing position fail instead of reading as 0.
        assertEquals(0, intent.getIntExtra("position", -1))
    }

    @Test
    fun theShareSheetCopiesTheProductsLink() {
        ShopServer.reset()
        val product = openProduct(MainActivityStartTest.launch())

        product.binding.shareButton.performClick()
        idle()
        // Each icon does what it shows: the link icon copies the link.
        val share = sheet<OptionDialogFragment>(product)
        share.requireView().findViewById<View>(R.id.shareUrlImage).performClick()

        // The clipboard's first item must hold the product's detail URL.
        val clip = (product.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(Const.BASE_URL + "/product/detail.do?productId=P1001", clip.getItemAt(0).text.toString())
        assertEquals("링크가 복사되었습니다.", ShadowToast.getTextOfLatestToast())
        // A rotation with the sheet open closes it, its owner gone.
        product.binding.shareButton.performClick()
        idle()
        // The sheet is opened again before rotating, and the re-created screen must have no
        // OptionDialogFragment attached.
        assertTrue(rotated().supportFragmentManager.fragments.none { it is OptionDialogFragment })
    }
}
