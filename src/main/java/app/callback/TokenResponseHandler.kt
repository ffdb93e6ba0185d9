/*
 * Continues auto-login after a token call. When the result is a success and the account is not
 * withdrawn, it loads the auto-login URL in the home WebView. For a withdrawn account it posts a
 * ConfirmCallback of kind 26. A failed check calls saveAuthTokens with the stored tokens and
 * chains a new handler of kind 1. That kind-1 handler reads a ReissueTokenResponse, and in its
 * fallback case it still loads the URL and increments dealCheckCount.
 */
package app.callback

import co.kr.lorlazo.mainapp.base.AccessTokenResponse
import co.kr.lorlazo.mainapp.base.Const
import co.kr.lorlazo.mainapp.base.ReissueTokenResponse
import co.kr.lorlazo.mainapp.base.UserData
import co.kr.lorlazo.mainapp.base.log
import app.dialog.ConfirmCallback

// kind 0 handles the access token check result, any other kind the token reissue result
class TokenResponseHandler(
    val userData: UserData, private val home: HomeFragment, val kind: Int, ) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // The cast throws unless the argument is an AccessTokenResponse.
                val result = p1 as AccessTokenResponse
                if (result.result == "SUCCESS" && result.withdrawYn == "N") {
                    // The URL carries the stored access token and uses fiId as the device ID.
                    val url =
                        Const.BASE_URL + "/common/apiAppAutoLoginProc_json.do?appAccessToken=" + userData?.accessToken + "&MALL_CD=009&DEVICE_ID=" + userData?.fiId

                    home.binding.webView.loadUrl(url)
                } else if (result.result == "SUCCESS" && result.withdrawYn == "Y") {
                    log("회원 탈퇴 유저")
                    home.viewModel.postEvent(ConfirmCallback(26))
                } else {
                    log("checkAccessToken FAIL")
                    // The handler passed here has kind 1, so whatever it receives is read as a
                    // ReissueTokenResponse.
                    home.viewModel.saveAuthTokens(
                        userData.accessToken,
                        userData.refreshToken,
                        userData.fiId,
                        TokenResponseHandler(
                            userData, home, kind = 1)
                    )
                }
            }
            else -> {
                val result = p1 as ReissueTokenResponse
                if (result.result == "SUCCESS" && result.withdrawYn == "N") {
                    // The reissued token from the response replaces the stored one in the URL.
                    val url = (Const.BASE_URL + "/common/apiAppAutoLoginProc_json.do?appAccessToken=" + result.accessToken + "&MALL_CD=009&DEVICE_ID=" + userData?.fiId)
                    home.binding.webView.loadUrl(url)
                } else if (result.withdrawYn == "Y") {
                    home.viewModel.postEvent(ConfirmCallback(26))
                } else {
                    // Any other outcome still loads the auto-login URL with whatever accessToken
                    // came back, and counts the attempt in dealCheckCount.
                    val url = (Const.BASE_URL + "/common/apiAppAutoLoginProc_json.do?appAccessToken=" + result.accessToken + "&MALL_CD=009&DEVICE_ID=" + userData?.fiId)
                    home.binding.webView.loadUrl(url)
                    home.viewModel.dealCheckCount++
                }
            }
        }
    }
}
