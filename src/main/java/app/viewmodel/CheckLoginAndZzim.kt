package app.viewmodel

import app.callback.ZzimResultHandler
import co.kr.lorlazo.mainapp.base.Zzim

// Reports "need_login" when not logged in or the saved user id is empty; otherwise
// calls setZzim with the saved user id and passes the result to the callback.
suspend fun MainViewModel2.checkLoginAndZzim(popupUrl: String, callback: ZzimResultHandler) {
    val isLogin = this.repository.loadBooleanData("is_login")
    // A logged-in flag with an empty saved user id still counts as logged out.
    if (!isLogin || this.repository.loadStringData("user_id").length <= 0) {
        callback.invoke(Zzim("need_login"))
    } else {
        // Read again here; the earlier read only checked its length.
        val userID = this.repository.loadStringData("user_id")
        val s = this.repository.setZzim(popupUrl, userID)
        callback.invoke(s)
    }
}

/** The wish toggle as a launch block (ProductClickListener starts it in viewModelScope). */
class CheckLoginAndZzim(
    private val viewModel: MainViewModel2,
    private val callback: ZzimResultHandler,
    private val productId: String,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = viewModel.checkLoginAndZzim(productId, callback)
}
