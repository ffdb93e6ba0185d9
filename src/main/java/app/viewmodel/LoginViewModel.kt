package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.hybrid.UrlData
import co.kr.lorlazo.mainapp.base.AppRepository
import kotlinx.coroutines.launch

/** ViewModel for the login flow; holds the login state and the repository. */
class LoginViewModel(
    val repository: AppRepository,
) : ViewModel() {

    /**
     * Starts at "0" before any login result is posted.
     */
    @JvmField
    val loginState: MutableLiveData<String> = MutableLiveData("0")
    @JvmField
    var isHomeRequested: Boolean = false
    @JvmField
    var sortKey: String = "id"
    var session: UrlData? = null

    /** Starts the login with the given access token in the view model scope. */
    fun loginWithToken(accessToken: String, callback: (Any?) -> Unit) {
        // Launched in viewModelScope, so the work is cancelled when this view model is cleared.
        viewModelScope.launch {
            kakaoUserInfoLoader(accessToken, callback)
        }
    }

    /**
     * Runs UserDataTask with the callback in viewModelScope.
     */
    fun fetchData(callback: (Any?) -> Unit) {
        viewModelScope.launch {
            UserDataTask(this@LoginViewModel, callback).execute()
        }
    }
}
