/*
 * Applies a wish-toggle result to the product screen by its procGbn. "I" selects the wish button
 * and runs the add tracker with the product. "D" unselects the button and calls removeLike.
 * "need_login" shows a confirm alert whose confirm button launches the login screen and whose
 * cancel button only closes it. Any other procGbn leaves the screen unchanged.
 */
package app.callback

import app.dialog.ConfirmCallback
import co.kr.lorlazo.mainapp.base.Product
import co.kr.lorlazo.mainapp.base.Zzim
import co.kr.lorlazo.mainapp.base.showAlert
import co.kr.lorlazo.mainapp.view.ProductActivity

/**
 * The wish toggle's result (apiTbcProductWish's procGbn): "I" added, "D" removed, "need_login" asks to log in.
 */
class ZzimResultHandler(private val kind: Int, private val product: Product, private val activity: ProductActivity) : (Zzim) -> Unit {
    override fun invoke(zzim: Zzim) {
        when (zzim.procGbn) {
            "I" -> {
                activity.binding.wishButton.isSelected = true
                AddToWishlistTracker(activity, product).execute()
            }
            "D" -> {
                activity.binding.wishButton.isSelected = false
                removeLike(activity)
            }
            "need_login" -> showAlert(
                activity,
                message = "로그인이 필요합니다. 로그인 하시겠습니까?",
                positiveButton = Pair("확인", ProductAlertAction(activity, 1)),
                negativeButton = Pair("취소", ConfirmCallback(4))
            )
        }
    }
}
