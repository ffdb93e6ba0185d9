package app.callback

import co.kr.lorlazo.mainapp.base.Const
import co.kr.lorlazo.mainapp.base.UserData
import co.kr.lorlazo.mainapp.base.log
import co.kr.lorlazo.mainapp.view.SubActivity

/**
 * The sub page's cart message, with the stored UserData: (activity, count) keeps a logged-in member's cart count;
 * (isLogin, activity) logs in again through the auto-login URL when the page has lost the login while auto-login is on.
 */
class LoginStateHandler private constructor(private val activity: SubActivity, private val cartCount: String?, private val isLogin: String?) :
    (Any?) -> Any? {
    constructor(activity: SubActivity, cartCount: String) : this(activity, cartCount, null)
    constructor(isLogin: String, activity: SubActivity) : this(activity, null, isLogin)

    override fun invoke(p1: Any?): Any? {
        val userData = p1 as UserData
        if (cartCount != null) {
            if (userData.isLogin) activity.viewModel.saveStringData("cart_count", cartCount)
        } else if (isLogin == "N" && userData.isAutoLogin) {
            log("SubActivity IS_LOGIN == N && 자동로그인 == Y")
            activity.binding.webView.loadUrl(Const.BASE_URL + "/common/apiAppAutoLoginProc_json.do?appAccessToken=" + userData.accessToken + "&MALL_CD=009&DEVICE_ID=" + userData.fiId)
        }
        return Unit
    }
}
