package co.kr.lorlazo.mainapp.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import app.binding.layout.ProductBinding
import app.callback.BackPressCallback
import app.callback.HiltProductBaseActivity
import app.callback.IndicatorAdapter
import app.callback.ProductClickListener
import app.viewmodel.MainViewModel2
import app.viewmodel.productDetailLoader
import co.kr.lorlazo.mainapp.base.Product
import co.kr.lorlazo.mainapp.base.addComma
import co.kr.lorlazo.mainapp.base.applySystemBarInsets
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * A product's page: the product block (images, name, price, wish, coupons) over the detail web page. Opened with
 * `url` (…/product/detail.do?productId=…) and `cartCount`; gives `cartCount` back, and `url` for a page to open.
 */
class ProductActivity : HiltProductBaseActivity() {
    val viewModel: MainViewModel2 by viewModels()
    val binding by lazy { ProductBinding.inflate(layoutInflater) }
    var pid = ""
    val imageUrls = ArrayList<String>()
    /** The image pager's indicator dots, which follow the pager's page. */
    val lifecycleHelper by lazy { IndicatorAdapter(this) }
    val pagerAdapter get() = lifecycleHelper
    val backPressedCallback = BackPressCallback(this, 6)
    // ProductResultCallback (0 login, 1 common, 2 photo review) takes these results once ProductCallbackHandler builds.
    val loginActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { loadProductDetail() }

    companion object {
        const val DEFAULT_INDEX = 0
        const val defaultIndex = 0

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
        val url = intent.getStringExtra("url") ?: ""
        pid = Uri.parse(url).getQueryParameter("productId") ?: ""
        binding.indicatorList.adapter = lifecycleHelper
        binding.webView.loadUrl(url)
        loadProductDetail()
    }

    fun loadProductDetail() {
        viewModel.viewModelScope.launch { viewModel.productDetailLoader(pid) { (it as Product?)?.let(::showProduct) } }
    }

    private fun showProduct(product: Product) {
        viewModel.selectedProduct = product
        binding.nameText.text = product.productName
        binding.subtitleText.text = product.productSubtitle
        binding.discountText.text = if (product.discountPer > 0) "${product.discountPer}% " else ""
        binding.priceText.text = addComma(product.discountedPrice) + "원"
        binding.originPriceText.text = addComma(product.originPrice) + "원"
        binding.wishButton.isSelected = product.wishYN == "Y"
        binding.wishButton.setOnClickListener(ProductClickListener(product, this, pid))
        binding.cartButton.visibility = if (product.couponYN == "Y") View.VISIBLE else View.GONE
        binding.buyButton.setOnClickListener(ProductClickListener(5, product, this, pid))
        if (product.soldoutYN == "Y") binding.buyButton.text = "품절"
    }

    /** Hands a page that is not this product's back to the main screen, which opens it. */
    fun openUrl(url: String) {
        setResult(RESULT_OK, Intent().putExtra("url", url).putExtra("cartCount", viewModel.cartCount.value))
        finish()
    }
}
