/*
 * Handles clicks on the product screen by dispatching on an action code set by the three
 * constructors. The full constructor takes the code explicitly, while the two shortcuts fix it at
 * 2 or 1 depending on parameter order. Most branches hand the work to something else, such as an
 * option dialog, a login-and-wishlist coroutine, or the view model's loadEvents with a
 * ProductActionHandler carrying its own sub-code. Branch 0 logs an analytics event and opens a
 * review page URL.
 */
package app.callback

import analytics.AnalyticsTracker
import android.view.View
import androidx.lifecycle.viewModelScope
import app.dialog.ConfirmCallback
import co.kr.lorlazo.mainapp.base.Const
import co.kr.lorlazo.mainapp.base.Product
import co.kr.lorlazo.mainapp.base.showAlert
import co.kr.lorlazo.mainapp.view.ProductActivity
import app.cart.OptionDialogFragment
import kotlinx.coroutines.launch
import app.viewmodel.CheckLoginAndZzim

class ProductClickListener : View.OnClickListener {
    val action: Int
    val product: Product
    val activity: ProductActivity
    val productId: String

    constructor(action: Int, product: Product, activity: ProductActivity, productId: String) {
        this.action = action
        this.product = product
        this.activity = activity
        this.productId = productId
    }

    /**
     * Same as the full constructor with action fixed at 2, the wishlist branch; callers select it
     * by passing product first.
     */
    constructor(product: Product, activity: ProductActivity, productId: String) {
        action = 2
        this.product = product
        this.activity = activity
        this.productId = productId
    }

    /**
     * Action fixed at 1, the option dialog branch; only the parameter order (activity, productId,
     * product) tells it apart from the other three-argument constructor.
     */
    constructor(activity: ProductActivity, productId: String, product: Product) {
        action = 1
        this.product = product
        this.activity = activity
        this.productId = productId
    }

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // The last argument is "Y" only when pb_com_cd equals "02", and a null category is
                // sent as an empty string.
                AnalyticsTracker.logProductEvent(
                    activity.pid,
                    product.category1 ?: "",
                    product.category3 ?: "",
                    product.productName,
                    product.originPrice,
                    if (product.pb_com_cd != "02") "N" else "Y"
                )
                // A null option list counts as no options, so prOptionYn is "Y" only for a
                // non-empty list and is otherwise left empty in the URL.
                val isOptionAvailable = product.requiredOptionPrList?.isNotEmpty() ?: false
                val url = if (isOptionAvailable) {
                    Const.BASE_URL + "/product/detail_info_review.do?productId=" + productId + "&prOptionYn=Y"
                } else {
                    Const.BASE_URL + "/product/detail_info_review.do?productId=" + productId + "&prOptionYn="
                }
                activity.openUrl(url)
            }
            1 -> {
                val dialogFragment = OptionDialogFragment(
                    ProductActionHandler(product, activity, productId),
                    1
                )
                dialogFragment.show(activity.supportFragmentManager, "")
            }
            2 -> {
                if (product.pung == "Y") {
                    showAlert(
                        activity,
                        null,
                        "펑특가 상품은 찜하기가 불가합니다",
                        Pair("확인", ConfirmCallback(4))
                    )
                } else {
                    // The login check and wishlist call run as a coroutine in the view model's
                    // scope, so their lifetime follows the view model rather than this click.
                    val viewModel = activity.viewModel
                    val checkLoginAndZzim = CheckLoginAndZzim(
                        viewModel,
                        ZzimResultHandler(1, product, activity),
                        productId
                    )
                    viewModel.viewModelScope.launch(block = checkLoginAndZzim)
                }
            }
            // Branches 3, 4 and the default all defer to loadEvents, passing ProductActionHandler
            // sub-codes 3, 2 and 1 respectively.
            3 -> {
                activity.viewModel.loadEvents(
                    ProductActionHandler(3, product, activity, productId)
                )
            }
            4 -> {
                activity.viewModel.loadEvents(
                    ProductActionHandler(2, product, activity, productId)
                )
            }
            else -> {
                // Purchase goes ahead only when the button label differs from the literal checked
                // here and soldoutYN is not "Y"; either condition alone blocks it.
                if (activity.binding.buyButton.text != "품절" && product.soldoutYN != "Y") {
                    activity.viewModel.loadEvents(
                        ProductActionHandler(1, product, activity, productId)
                    )
                }
            }
        }
    }
}
