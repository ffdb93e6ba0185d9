/*
 * Handles the product screen's share and purchase actions, choosing by the argument it is invoked
 * with. A string target shares a detail link built from productId: as plain text through a share
 * chooser, as an SMS body, or copied to the clipboard with a toast. A UserData argument opens the
 * option sheet or the quantity dialog, and kind decides between gift and cart. Any other argument
 * does nothing and still returns Unit.
 */
package app.callback

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import co.kr.lorlazo.mainapp.base.Const
import app.cart.ProductCartDialogFragment
import app.cart.ProductOrderDialog
import co.kr.lorlazo.mainapp.base.Product
import co.kr.lorlazo.mainapp.base.UserData
import co.kr.lorlazo.mainapp.base.toast
import co.kr.lorlazo.mainapp.view.ProductActivity

/**
 * The product's actions: with a target ("kakao", "sms", "url") the share dialog's choice (kind 0); with the member
 * (loadEvents) the buy (1), gift (2) and cart (3) buttons.
 */
class ProductActionHandler(
    private val kind: Int,
    private val product: Product,
    private val activity: ProductActivity,
    private val productId: String,
) : (Any?) -> Any? {
    /**
     * This is the share dialog's form, with kind fixed at 0, so a UserData argument passed here
     * would take the cart path.
     */
    constructor(product: Product, activity: ProductActivity, productId: String) : this(0, product, activity, productId)

    override fun invoke(p1: Any?): Any? {
        val link = Const.BASE_URL + "/product/detail.do?productId=" + productId
        when (p1) {
            "kakao" -> activity.startActivity(Intent.createChooser(
                Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "${product.productName}\n$link"), null))
            "sms" -> activity.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", "${product.productName}\n$link"))
            "url" -> {
                (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("url", link))
                activity.toast("링크가 복사되었습니다.")
            }
            // A product with options opens the option sheet, one without the quantity dialog; a gift is flagged "Y".
            is UserData -> if (product.requiredOptionPrList.isNotEmpty()) {
                // Kind 2 passes 0 to the handler and any other kind passes 1, so the gift button
                // (2) gives 0 and the cart button (3) gives 1.
                ProductCartDialogFragment(product, { CartProductHandler(activity, p1, product, if (kind == 2) 0 else 1)(it) })
                    .show(activity.supportFragmentManager, "")
            } else {
                // The same kind test picks both the dialog mode and the callback flag, so gift
                // always pairs with 0 and cart with 1.
                ProductOrderDialog(product, if (kind == 2) "gift" else "cart") { CartCheckCallback(activity, p1, productId, product, if (kind == 2) 0 else 1).invoke(it) }
                    .show(activity.supportFragmentManager, "")
            }
        }
        return Unit
    }
}
