package app.dispatch2

import co.kr.lorlazo.mainapp.base.AppApplication
import co.kr.lorlazo.mainapp.base.OpPrList
import co.kr.lorlazo.mainapp.base.Const
import co.kr.lorlazo.mainapp.base.UserData
import co.kr.lorlazo.mainapp.view.LoginActivity

/**
 * Behaviour is picked by kind. Each branch casts obj to the type it expects, so input of the wrong
 * type throws ClassCastException rather than returning null.
 */
class DispatchFunction(val kind: Int) : (Any?) -> Any?, () -> Any? {
    private var target: Any? = null
    private var payload: Any? = null

    /** Kind 18: the login screen's biometric success, with the screen and the stored UserData. */
    constructor(kind: Int, target: Any?, payload: Any?) : this(kind) {
        this.target = target
        this.payload = payload
    }

    /** Kind 18: logs in with the stored access token, through the auto-login URL in the login page. */
    override fun invoke(): Any? {
        val userData = payload as UserData
        (target as LoginActivity).binding.webView.loadUrl(Const.BASE_URL + "/common/apiAppAutoLoginProc_json.do?appAccessToken=" + userData.accessToken + "&MALL_CD=009&DEVICE_ID=" + userData.fiId)
        return Unit
    }

    override fun invoke(obj: Any?): Any? {
        return when (this.kind) {
            7 -> AppApplication.registerPushToken(obj as String)
            11 -> {
                obj as String
                Unit
            }
            // Kinds 11 to 15 only check that obj is a String and return Unit.
            12,13 -> {
                obj as String
                Unit
            }
            14,15 -> {
                obj as String
                Unit
            }
            else -> {
                // Every kind above 15 lands here. A missing code becomes the empty string, never
                // null.
                val assume = obj as OpPrList
                assume.OP_PB_CODE ?: ""

            }
        }
    }

}
