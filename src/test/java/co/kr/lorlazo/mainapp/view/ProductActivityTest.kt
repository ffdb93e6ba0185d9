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
        @BeforeClass @JvmStatic fun startServer() { ShopServer.start() }
    }

    private fun member(main: MainActivity) = main.also {
        MainActivityStartTest.store(it) {
            saveData("is_login", true)
            saveData("user_id", "hong")
        }
    }

    private fun openProduct(main: MainActivity, code: String = "P1001"): ProductActivity {
        main.moveUrl(Const.BASE_URL + "/product/detail.do?productId=" + code)
        val intent = shadowOf(main).nextStartedActivity
        return Robolectric.buildActivity(ProductActivity::class.java, intent).setup().get().also { idle() }
    }

    private inline fun <reified T> sheet(screen: ProductActivity) = screen.supportFragmentManager.fragments.filterIsInstance<T>().single()

    private fun row(list: RecyclerView, position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView

    private fun alertShown(text: String) = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
        .any { it.isShowing && it.findViewById<TextView>(android.R.id.message)!!.text.contains(text) }

    @Test
    fun theDetailShowsTheProductsNameAndPrice() {
        ShopServer.reset()
        val product = openProduct(MainActivityStartTest.launch())

        assertEquals("한우 불고기 세트", product.binding.nameText.text.toString())
        assertEquals("31,200원", product.binding.priceText.text.toString())
        // The viewers' ticker counts this view.
        assertEquals("1명이 입맛을 다셔요!", product.binding.rollingLayout.getChildAt(0).findViewById<TextView>(R.id.reviewEmptyText).text.toString())
    }

    @Test
    fun theWishTogglesOnAndOffForAMemberAndAsksAGuestToLogIn() {
        ShopServer.reset()
        val main = MainActivityStartTest.launch()
        val guest = openProduct(main)
        guest.binding.wishButton.performClick()
        idle()
        assertTrue(alertShown("로그인"))
        assertFalse(guest.binding.wishButton.isSelected)

        val product = openProduct(member(main))
        product.binding.wishButton.performClick()
        idle()
        assertTrue(product.binding.wishButton.isSelected)
        product.binding.wishButton.performClick()
        idle()
        assertFalse(product.binding.wishButton.isSelected)
    }

    @Test
    fun aDownloadMovesTheCouponsToTheUsableListsAndASecondIsRefused() {
        ShopServer.reset()
        val product = openProduct(member(MainActivityStartTest.launch()))
        product.binding.cartButton.performClick()
        idle()
        val coupons = sheet<CouponListDialog>(product)
        assertEquals(2, coupons.binding.productDownRecycler.adapter!!.itemCount)
        val coupon = coupons.productDownCoupons.first()

        // The first sheet's download button takes every coupon offered.
        row(coupons.binding.productDownRecycler, 0).findViewById<View>(R.id.btnDownload).performClick()
        idle()
        assertTrue(alertShown("3개 쿠폰이 다운로드 되었어요!"))
        assertEquals(0, coupons.binding.productDownRecycler.adapter!!.itemCount)
        assertEquals(2, coupons.binding.productUseRecycler.adapter!!.itemCount)

        // The refreshed sheet's button downloads one coupon.
        CouponCallback(coupons, 4)(coupon)
        idle()
        assertTrue(alertShown("이미 다운로드한 쿠폰입니다."))
    }

    @Test
    fun anOptionPickedTwiceIsRefusedAndTwoOptionsRaiseTheCartCountByTwo() {
        ShopServer.reset()
        val product = openProduct(member(MainActivityStartTest.launch()))
        val before = ShopServer.cartCount("hong")
        product.binding.basketButton.performClick()
        idle()
        val options = sheet<ProductCartDialogFragment>(product)
        options.binding.optionContainer.performClick()
        idle()

        row(options.binding.optionRecyclerView, 0).performClick()
        row(options.binding.optionRecyclerView, 0).performClick()
        assertEquals("이미 선택한 옵션 입니다.", ShadowToast.getTextOfLatestToast())
        row(options.binding.optionRecyclerView, 1).performClick()
        assertEquals("89,200", options.binding.totalPriceText.text.toString())

        options.binding.actionButton.performClick()
        idle()
        assertEquals(before + 2, ShopServer.cartCount("hong"))
        assertEquals("${before + 2}", product.binding.header.cartCount.text.toString())
    }

    @Test
    fun theQuantityStopsAtTheStockLeft() {
        ShopServer.reset()
        val product = openProduct(member(MainActivityStartTest.launch()), "P1002")
        product.binding.basketButton.performClick()
        idle()
        val order = sheet<ProductOrderDialog>(product)

        repeat(35) { order.binding.plusButton.performClick() }
        assertEquals(30, order.quantity)
        assertEquals("해당 상품의 남은 수량은 30개 입니다.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aRelatedProductStopsAtItsLimitAndGoesToTheCartWithItsCount() {
        ShopServer.reset()
        val product = openProduct(member(MainActivityStartTest.launch()))
        val before = ShopServer.cartCount("hong")
        val related = row(product.binding.recommendList, 0)

        related.findViewById<View>(R.id.recommendAddButton).performClick()
        repeat(5) { related.findViewById<View>(R.id.recommendPlusButton).performClick() }
        assertTrue(alertShown("최대 5개 까지 구매 가능한 상품입니다."))
        assertEquals("5", related.findViewById<TextView>(R.id.selectedCountText).text.toString())

        product.binding.recommendCartButton.performClick()
        idle()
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
        assertEquals(0, intent.getIntExtra("position", -1))
    }

    @Test
    fun theShareSheetCopiesTheProductsLink() {
        ShopServer.reset()
        val product = openProduct(MainActivityStartTest.launch())

        product.binding.shareButton.performClick()
        idle()
        sheet<OptionDialogFragment>(product).optionBinding().thirdText.performClick()

        val clip = (product.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(Const.BASE_URL + "/product/detail.do?productId=P1001", clip.getItemAt(0).text.toString())
        assertEquals("링크가 복사되었습니다.", ShadowToast.getTextOfLatestToast())
    }
}
