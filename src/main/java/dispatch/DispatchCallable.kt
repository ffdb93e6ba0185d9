package dispatch

import android.app.Activity
import android.content.Intent

import co.kr.lorlazo.mainapp.base.log
import co.kr.lorlazo.mainapp.view.LoginActivity
import co.kr.lorlazo.mainapp.view.PhotoReviewDetailActivity

import com.braze.enums.inappmessage.Orientation
import com.braze.support.BrazeImageUtils
import com.braze.support.JsonUtils
import com.braze.ui.support.ViewUtils

import http2.ErrorCode
import http2.Http2Connection

import java.net.URL

import org.json.JSONArray

import functions.ActionProvider

class DispatchCallable(val value: Int, val kind: Int, val target: Any?) :
    ActionProvider {

    /**
     * Kind 5 has no explicit branch, so this instance always runs the else branch.
     */
    constructor(target: PhotoReviewDetailActivity, value: Int) : this(value, 5, target)

    /**
     * Kind 2 removes value from the connection's pushRequestIds.
     */
    constructor(target: Http2Connection, value: Int, errorCode: ErrorCode) : this(value, 2, target)

    override fun invoke(): Any? =
        when (kind) {
            0 -> ViewUtils.b(value, target as Activity)
            1 -> ViewUtils.a(value, target as Orientation)
            2 -> {
                val connection = target as Http2Connection
                // The removal happens while holding the connection's own monitor.
                synchronized(connection) {
                    connection.pushRequestIds.remove(value)
                }
                // Returns Unit so the result of remove is not passed to the caller.
                Unit
            }
            3 -> BrazeImageUtils.d(value, target as URL)
            4 -> JsonUtils.d(value, target as JSONArray)
            else -> (target as PhotoReviewDetailActivity).run {
                loginActivityResultLauncher.launch(Intent(this, LoginActivity::class.java))

                // Stores the adapter's current item count twice, then the review position that
                // asked for login.
                viewModel.itemCount = photoReviewDetailAdapter.items.size
                viewModel.savedItemCount = viewModel.itemCount
                viewModel.loginReviewPosition = value

                log("로그인 얼럿 확인 리뷰 포지션 : $value")
                Unit
            }
        }
}
