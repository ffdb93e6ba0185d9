package app.dispatch3

import androidx.lifecycle.viewModelScope
import app.callback.LoginActivityCallback
import app.viewmodel.LoginViewModel
import app.viewmodel.SaveRefreshTokenTask
import kotlinx.coroutines.launch

/** Kind 1: with the device's installation id, registers the member's refresh token, then hands cmSeq on. */
internal class LoginTask(
    private val viewModel: LoginViewModel,
    private val refreshToken: String,
    private val cmSeq: String,
    private val callback: LoginActivityCallback,
    private val kind: Int,
) : (String) -> Unit {
    override fun invoke(fiid: String) {
        viewModel.viewModelScope.launch { SaveRefreshTokenTask(fiid, viewModel, refreshToken, cmSeq, callback).execute() }
    }
}
