/*
 * Runs one of two actions when called with two results, chosen by i. If i is 0, it takes a Kakao
 * user lookup result and passes the profile fields and the access token to a seven-argument
 * function. Any other value of i shows a coupon list dialog over a ProductActivity. The expected
 * types of target and argument depend on i, and they are fixed at construction. p1 and p2 arrive
 * with each call.
 */
package app.hybrid

import app.callback.ProductCallbackHandler
import co.kr.lorlazo.mainapp.base.log
import co.kr.lorlazo.mainapp.base.DownCoupon
import co.kr.lorlazo.mainapp.base.UseCoupon
import co.kr.lorlazo.mainapp.view.ProductActivity
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.user.model.User
import app.cart.CouponListDialog
import functions.SevenArgFunction

class ActionCallback(
    val i: Int,
    val target: Any?,
    val argument: Any?
) : (Any?, Any?) -> Any {

    override fun invoke(p1: Any?, p2: Any?): Any {
        when (i) {
            // 카카오 사용자 정보 조회 결과 전달
            0 -> {
                // In case 0, target must be an OAuthToken or null and argument must be a
                // SevenArgFunction. Any other type throws ClassCastException at these casts.
                val token = target as OAuthToken?
                val callback = argument as SevenArgFunction
                val user = p1 as User?
                val error = p2 as Throwable?
                if (error != null) {
                    // An error wins over a user, and the callback is then skipped. If both user
                    // and error are null, nothing happens.
                    log("getKakaoUserInfo onError : $error")
                } else if (user != null) {
                    log("getKakaoUserInfo onComplete : ${user.kakaoAccount?.name} | ${user.id}")
                    // The arguments go in this order: name, access token, user id, email, phone,
                    // birth year, birthday. Any of them may be null. Only the exact prefix "+82 ",
                    // with its space, is replaced: "+82 10-1234-5678" becomes "010-1234-5678".
                    callback.invoke(
                        user.kakaoAccount?.name,
                        token?.accessToken,
                        user.id,
                        user.kakaoAccount?.email,
                        // 전화번호 +82 -> 0
                        user.kakaoAccount?.phoneNumber?.let { it.replace("+82 ", "0") },
                        user.kakaoAccount?.birthyear,
                        user.kakaoAccount?.birthday
                    )
                }
            }
            // 쿠폰 목록 다이얼로그 표시
            else -> {
                val activity = target as ProductActivity
                val tag = argument as String
                val downCouponList = p1 as List<*>
                val useCouponList = p2 as List<*>
                // A DialogFragment shown after the activity's state is saved throws
                // IllegalStateException, so the dialog is skipped in that case.
                if (!activity.supportFragmentManager.isStateSaved)
                    CouponListDialog(
                        downCouponList as List<DownCoupon>,
                        useCouponList as List<UseCoupon>,
                        tag,
                        ProductCallbackHandler(activity, 16)
                    ).show(activity.supportFragmentManager, "")
            }
        }
        // Unit is returned to satisfy the declared Any result.
        return Unit
    }
}
