package app.popup

import android.view.View
import app.callback.ProductActionCallback
import app.callback.RecommendAdapter
import co.kr.lorlazo.mainapp.base.Const
import co.kr.lorlazo.mainapp.view.ProductActivity

/** A related product's tap (kind 6): its own product screen opens over this one (ProductActionCallback 0). */
class MultiClickListener(
    private val adapter: RecommendAdapter,
    private val position: Int,
    private val activity: ProductActivity,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val url = Const.BASE_URL + "/product/detail.do?productId=" + adapter.data[position].PB_CODE
        ProductActionCallback(0, activity, url).invoke(activity.viewModel.selectedProduct)
    }
}
