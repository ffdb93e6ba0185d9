/*
 * Holds login state (a pending request, a requested flag, LiveData starting at 0 and a login type
 * of "id") and hands itself to performLogin inside a coroutine.
 */
package co.kr.lorlazo.mainapp.viewmodel

import Q5.ResultCallback
import X0.Request
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import c1.performLogin
import co.kr.lorlazo.mainapp.base.AppRepository
import kotlinx.coroutines.launch

class LoginViewModel(val repository: AppRepository) : ViewModel() {
    var request: Request? = null
    var isLoginRequested = false
    val loginState = MutableLiveData(0)
    var loginType = "id"

    fun requestLogin(callback: ResultCallback) {
        // Returns at once, and the launched work is cancelled if this view model is cleared.
        viewModelScope.launch { performLogin(callback, this@LoginViewModel) }
    }
}
