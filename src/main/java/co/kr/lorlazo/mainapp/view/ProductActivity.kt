package co.kr.lorlazo.mainapp.view

import android.os.Bundle
import androidx.activity.viewModels
import app.binding.layout.ProductBinding
import app.callback.HiltProductBaseActivity
import app.callback.IndicatorAdapter
import app.viewmodel.MainViewModel2

class ProductActivity : HiltProductBaseActivity() {
    val viewModel: MainViewModel2 by viewModels()
    lateinit var binding: ProductBinding
    val imageUrls = ArrayList<String>()
    /** The image pager's indicator dots and the strip that follows the pager's page. */
    val lifecycleHelper by lazy { IndicatorAdapter(this) }
    val pagerAdapter by lazy { IndicatorAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
