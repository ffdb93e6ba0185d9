package co.kr.lorlazo.mainapp.view

import co.kr.lorlazo.mainapp.R
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import adapter.ProductBadgeAdapter
import app.binding.layout.ProductBinding
import app.cart.ItemAdapter
import app.callback.BackPressCallback
import app.callback.CartResponseHandler
import app.callback.CartResultHandler
import app.callback.HiltProductBaseActivity
import app.callback.IndicatorAdapter
import app.callback.ProductActionRunnable
import app.callback.ProductCallbackHandler
import app.callback.ProductClickListener
import app.callback.ProductClickListener2
import app.callback.ProductClickListener3
import app.callback.ProductResultCallback
import app.callback.ProductScrollCallback
import app.callback.ProductScrollScriptInjector
import app.callback.ProductTabHandlersRegistrar
import app.callback.ProductWebBridge
import app.callback.RecommendAdapter
import app.callback.TabSyncCoroutine
import app.viewmodel.MainViewModel2
import app.viewmodel.productDetailLoader
import app.webview.WebViewCallbacks
import app.hybrid.MenuRoutes
import co.kr.lorlazo.mainapp.base.Const
import co.kr.lorlazo.mainapp.base.Product
import co.kr.lorlazo.mainapp.base.SetProduct
import co.kr.lorlazo.mainapp.base.addComma
import co.kr.lorlazo.mainapp.base.applySystemBarInsets
import co.kr.lorlazo.mainapp.base.showAlert
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * A product's page: the product block (images, badges, name, price, wish, coupons, related products, reviews) over
 * the detail web page. Opened with `url` (…/product/detail.do?productId=…) and `cartCount`; gives `cartCount`
 * back, and `url` for a page that the main screen opens.
 */
class ProductActivity : HiltProductBaseActivity(), WebViewCallbacks {
    val viewModel: MainViewModel2 by viewModels()
    val binding by lazy { ProductBinding.inflate(layoutInflater) }
    var pid = ""
    val imageUrls = ArrayList<String>()
    /** The image pager's indicator dots, which follow the pager's page. */
    val lifecycleHelper by lazy { IndicatorAdapter(this) }
    val pagerAdapter get() = lifecycleHelper
    val backPressedCallback = BackPressCallback(this, 6)
    val firebaseAnalytics by lazy { FirebaseAnalytics.getInstance(this) }
    val loginActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ProductResultCallback(this, 0))
    val commonActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ProductResultCallback(this, 1))
    val photoReviewDetailActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ProductResultCallback(this, 2))
    /** The option sheet's picks, added to the cart one after another (updateCartCount). */
    var cartProductList: List<SetProduct> = emptyList()

    companion object {
        /** The time left as HH:mm:ss (the deal countdowns). */
        @JvmStatic
        fun formatTime(activity: ProductActivity, millis: Long): String {
            val seconds = millis / 1000
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        applySystemBarInsets(window, binding.root)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        intent.getStringExtra("cartCount")?.let { viewModel.cartCount.value = it }
        viewModel.cartCount.observe(this) { ProductCallbackHandler(this, 0)(it) }
        val url = intent.getStringExtra("url") ?: ""
        pid = Uri.parse(url).getQueryParameter("productId") ?: ""
        binding.header.backButton.setOnClickListener(ProductClickListener3(this, 0))
        binding.header.cartLayout.setOnClickListener(ProductClickListener3(this, 1))
        binding.header.searchButton.setOnClickListener(ProductClickListener3(this, 2))
        binding.header.homeButton.setOnClickListener(ProductClickListener3(this, 3))
        binding.expandIcon.setOnClickListener(ProductClickListener3(this, 4))
        binding.topButton.setOnClickListener(ProductClickListener3(this, 5))
        binding.recommendCartButton.setOnClickListener(ProductClickListener3(this, 7))
        binding.reviewCountText.setOnClickListener(ProductClickListener3(this, 8))
        binding.iconLayout.image.setOnClickListener(ProductClickListener3(this, 9))
        binding.cartButton.setOnClickListener(ProductClickListener2(0, this, pid))
        // The review section's photo reviews: the list returns the cart count (ProductResultCallback 1).
        binding.root.findViewById<View>(R.id.photoReviewListText).setOnClickListener {
            commonActivityResultLauncher.launch(Intent(this, PhotoReviewListActivity::class.java).putExtra("pid", pid)
                .putExtra("sessionID", viewModel.sessionId).putExtra("cartCount", viewModel.cartCount.value))
        }
        binding.indicatorList.adapter = lifecycleHelper
        binding.viewPager.adapter = ItemAdapter(this)
        binding.viewPager.registerOnPageChangeCallback(app.viewpager.PageChangeDispatcher(this, 4))
        // A tab scrolls to its section: the detail, the information, the reviews.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = ProductActionRunnable(this@ProductActivity, listOf(6, 9, 10)[tab.position]).run()
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) = onTabSelected(tab)
        })
        @Suppress("UNCHECKED_CAST")
        binding.scrollView.setOnScrollChangeListener { _: View, _: Int, scrollY: Int, _: Int, _: Int ->
            lifecycleScope.launch(block = TabSyncCoroutine(scrollY, viewModel.tabTop, this, null) as suspend CoroutineScope.() -> Unit)
        }
        binding.webView.setCustomWebViewListener(this)
        binding.webView.addJavascriptInterface(ProductWebBridge(this), "lorlazoBridge")
        binding.webView.addJavascriptInterface(ProductWebBridge(this), "appInterface")
        binding.webView.loadUrl(url)
        // A member with a cart deadline gets its timer first (ProductCallbackHandler 4 → 8); the detail loads after it.
        viewModel.loadEvents(ProductCallbackHandler(this, 4))
    }

    fun loadProductDetail() {
        // The viewers are counted once this view is among them.
        viewModel.viewModelScope.launch {
            viewModel.productDetailLoader(pid) { (it as Product?)?.let(::showProduct) }
            app.viewmodel.ViewingPungCountTask(viewModel, pid, ProductCallbackHandler(this@ProductActivity, 9)).execute()
        }
    }

    private fun showProduct(product: Product) {
        viewModel.selectedProduct = product
        imageUrls.clear()
        imageUrls.addAll(product.productImages.map { if (it.startsWith("http")) it else Const.IMAGE_URL + it })
        binding.viewPager.adapter?.notifyDataSetChanged()
        lifecycleHelper.notifyDataSetChanged()
        binding.badgeList.adapter = ProductBadgeAdapter(0, ArrayList<Any>(product.iconList))
        binding.nameText.text = product.productName
        binding.subtitleText.text = product.productSubtitle
        binding.discountText.text = if (product.discountPer > 0) "${product.discountPer}% " else ""
        binding.priceText.text = addComma(product.discountedPrice) + "원"
        binding.originPriceText.text = addComma(product.originPrice) + "원"
        binding.reviewCountText.text = "리뷰 ${product.reviewCount ?: "0"}"
        // The bulk-discount tiers ("N개 구매 시 M% 할인"), one badge per count with its rate.
        binding.dadaList.adapter = ProductBadgeAdapter(1, ArrayList<Any>(listOf(
            product.MPB_PR_CNT01 to product.MPB_AMT01, product.MPB_PR_CNT02 to product.MPB_AMT02, product.MPB_PR_CNT03 to product.MPB_AMT03,
            product.MPB_PR_CNT04 to product.MPB_AMT04, product.MPB_PR_CNT05 to product.MPB_AMT05, product.MPB_PR_CNT06 to product.MPB_AMT06,
            product.MPB_PR_CNT07 to product.MPB_AMT07, product.MPB_PR_CNT08 to product.MPB_AMT08, product.MPB_PR_CNT09 to product.MPB_AMT09,
            product.MPB_PR_CNT10 to product.MPB_AMT10).filter { !it.first.isNullOrBlank() }.map { mapOf(it.first to it.second) }))
        binding.wishButton.isSelected = product.wishYN == "Y"
        binding.wishButton.setOnClickListener(ProductClickListener(product, this, pid))
        binding.shareButton.setOnClickListener(ProductClickListener(this, pid, product))
        binding.reviewMoreText.setOnClickListener(ProductClickListener(0, product, this, pid))
        binding.cartButton.visibility = if (product.couponYN == "Y") View.VISIBLE else View.GONE
        binding.giftButton.visibility = if (product.giftYN == "Y") View.VISIBLE else View.GONE
        binding.giftButton.setOnClickListener(ProductClickListener(4, product, this, pid))
        binding.basketButton.setOnClickListener(ProductClickListener(3, product, this, pid))
        binding.buyButton.setOnClickListener(ProductClickListener(5, product, this, pid))
        // The related products picked so far fill the related-products bar (StickyBarCoroutine shows it).
        binding.recommendList.adapter = RecommendAdapter(this, product.recommendProduct) { count, total, picked ->
            viewModel.bottomBarItems = picked
            viewModel.bottomBarEnabled = count > 0
            binding.recommendCartButton.text = "${count}개 ${addComma(total)}원 장바구니 담기"
        }
        product.prPreview?.prPreviewList?.let { binding.reviewList.adapter = ItemAdapter(5, this, it) }
        if (product.soldoutYN == "Y") binding.buyButton.text = "품절"
    }

    /** Adds the option sheet's pick at index; the last one's result updates the count and shows the banner. */
    fun updateCartCount(index: Int) {
        val option = cartProductList.getOrNull(index) ?: return
        viewModel.addToCart(option.opPB_CODE, option.count.toString(), viewModel.sessionId,
            CartResultHandler(index == cartProductList.size - 1, this, index))
    }

    /** Adds the related product picked at index, the same way. */
    fun updateSelectedCount(index: Int) {
        val item = viewModel.recentItems.getOrNull(index) ?: return
        viewModel.addToCart(item.product.PB_CODE, item.count.toString(), viewModel.sessionId,
            CartResultHandler(this, index, index == viewModel.recentItems.size - 1))
    }

    /** The quantity dialog's order; giftYn "Y" for a gift. */
    fun addToCart(productCode: String, quantity: Int, product: Product, giftYn: String) {
        viewModel.addToCart(productCode, quantity.toString(), viewModel.sessionId,
            CartResponseHandler(this, product, quantity, giftYn, productCode))
    }

    /** The "added to the cart" banner, for two seconds. */
    fun showAddedToCart() {
        binding.addedBanner.visibility = View.VISIBLE
        binding.addedBanner.postDelayed({ binding.addedBanner.visibility = View.GONE }, 2000)
    }

    /** The header as the page's menu entry gives it, and the coupon anchor while the coupon info is asked for. */
    fun applyHeaderState(url: String) {
        val menu = MenuRoutes.findMenuItem(url)
        binding.header.backButton.visibility = if (menu.showBackBtn) View.VISIBLE else View.GONE
        binding.header.homeButton.visibility = if (menu.showHomeBtn) View.VISIBLE else View.GONE
        binding.anchorView.visibility = if (viewModel.couponRequested) View.VISIBLE else View.GONE
    }

    /** The page element's top, on the screen's scale, goes to callback (ProductScrollCallback scales it). */
    fun getElementTop(elementId: String, callback: (Any?) -> Any?) {
        binding.webView.evaluateJavascript(
            "(function(){var e=document.getElementById('$elementId');return e?{top:e.getBoundingClientRect().top+window.scrollY}:null})()",
            ProductScrollCallback(this, callback))
    }

    /** Hands a page that is not this product's back to the main screen, which opens it. */
    fun openUrl(url: String) {
        setResult(RESULT_OK, Intent().putExtra("url", url).putExtra("cartCount", viewModel.cartCount.value))
        finish()
    }

    // Videos play while the screen shows: the image pager's players are released on pause and the page's video plays again.
    override fun onResume() {
        super.onResume()
        (binding.viewPager.adapter as ItemAdapter).playVideo2(binding.viewPager.currentItem)
    }

    override fun onPause() {
        super.onPause()
        (binding.viewPager.adapter as ItemAdapter).releasePlayer()
        (binding.recommendList.adapter as? RecommendAdapter)?.releasePlayers()
    }

    override fun onUrlChanged(url: String) {}

    override fun onProgressChanged(progress: Int) {}

    override fun onPageStarted(url: String) {}

    // The page's sections are measured for the sticky tabs, and its horizontal lists report their scrolling.
    override fun onPageFinished(url: String) {
        lifecycleScope.launch { ProductTabHandlersRegistrar(this@ProductActivity).execute() }
        lifecycleScope.launch { ProductScrollScriptInjector(this@ProductActivity).execute() }
    }

    override fun onOpenUrl(url: String) {
        openUrl(url)
    }

    override fun onJsAlert(url: String, message: String, result: JsResult) {
        showAlert(this, message = message, positiveButton = Pair("확인", { result.confirm() }))
    }

    override fun onShowFileChooser(filePathCallback: ValueCallback<*>?, fileChooserParams: WebChromeClient.FileChooserParams?) {}
}
