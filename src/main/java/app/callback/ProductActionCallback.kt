/*
 * Dispatches ProductActivity follow-ups through one function type, with kind choosing the branch
 * and payload carrying the string that branch needs. Kind 0 opens another ProductActivity with
 * payload as its url. Kind 1 stores payload as the cart count. Kind 2, also built by the
 * two-argument constructor, checks for re-login. Any other kind checks the product or asks the
 * user to log in.
 */
package app.callback

import android.content.Intent
import app.dialog.ConfirmCallback
import app.hybrid.ActionCallback
import co.kr.lorlazo.mainapp.base.Product
import co.kr.lorlazo.mainapp.base.UserData
import co.kr.lorlazo.mainapp.base.log
import co.kr.lorlazo.mainapp.base.showAlert
import co.kr.lorlazo.mainapp.view.ProductActivity

// One callback class shared by several ProductActivity actions; kind selects the action.
class ProductActionCallback(
    val kind: Int,
    val activity: ProductActivity,
    val payload: String,
) : (Any?) -> Any? {

    /**
     * This constructor swaps the argument order and fixes kind 2, so its payload is the login flag
     * that is compared with "N".
     */
    constructor(payload: String, activity: ProductActivity) : this(2, activity, payload)

    override fun invoke(firstArg: Any?): Any? {
        when (kind) {
            0 -> {
                // The Product is only cast, never read, so a different type throws.
                firstArg as Product
                activity.commonActivityResultLauncher.launch(
                    Intent(activity, ProductActivity::class.java)
                        .putExtra("url", payload)
                        .putExtra("cartCount", activity.viewModel.cartCount.value)
                )
            }

            1 -> {
                val userData = firstArg as UserData
                if (userData.isLogin) {
                    // The count is saved only for a logged-in user.
                    activity.viewModel.saveStringData("cart_count", payload)
                }
            }

            2 -> {
                val userData = firstArg as UserData
                // Re-login is considered only when payload is "N" and auto-login is on. The
                // reLoginStop preference is then loaded, and ProductCallbackHandler kind 7 decides
                // what happens next.
                val shouldReLogin = payload == "N" && userData.isAutoLogin
                if (shouldReLogin) {
                    log("ProductActivity IS_LOGIN == N && 자동로그인 == Y")
                    activity.viewModel.loadPreference(
                        "reLoginStop",
                        ProductCallbackHandler(activity, 7)
                    )
                }
            }

            else -> {
                val isLogin = (firstArg as UserData).isLogin
                // Logged-in users go on to checkPungProduct with ActionCallback kind 1; others get
                // a confirm dialog whose buttons hand off to ProductAlertAction kind 1 and
                // ConfirmCallback kind 4.
                if (isLogin) {
                    activity.viewModel.checkPungProduct(
                        payload,
                        ActionCallback(1, activity, payload)
                    )
                } else {
                    showAlert(
                        activity,
                        message = "로그인이 필요합니다. 로그인 하시겠습니까?",
                        positiveButton = Pair("확인", ProductAlertAction(activity, 1)),
                        negativeButton = Pair("취소", ConfirmCallback(4))
                    )
                }
            }
        }
        // The return value is always Unit, so callers get no result.
        return Unit
    }
}
