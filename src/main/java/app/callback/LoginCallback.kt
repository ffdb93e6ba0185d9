/*
 * Acts as a one-argument callback whose meaning is fixed by the kind given at construction. The
 * token check runs in the home view model's scope and hands its response to a TokenResponseHandler
 * of kind 0, which continues the auto-login.
 */
package app.callback

import androidx.lifecycle.viewModelScope
import co.kr.lorlazo.mainapp.base.UserData
import co.kr.lorlazo.mainapp.base.log
import kotlinx.coroutines.launch

// kind 0 re-checks the access token of the given user, any other kind opens the given URL
class LoginCallback(
    private val home: HomeFragment, private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if the argument is null or not a UserData.
                val userData = p1 as UserData
                log("reLogin call")
                val viewModel = home.viewModel
                val accessToken = userData.accessToken
                val callback = TokenResponseHandler(userData, home, 0)
                viewModel.viewModelScope.launch {
                    app.viewmodel.checkAccessTokenSuspend(
                        viewModel,
                        accessToken,
                        callback
                    )
                }
            }
            else -> {
                // For any kind other than 0, the argument must be a String, or this cast throws.
                val url = p1 as String
                home.mainActivity.moveUrl(url)
            }
        }
    }

}
