/*
 * Serves as a user-data callback. Each invoke launches exactly one push-setting task in the
 * settings view model's scope.
 */
package app.viewmodel

import co.kr.lorlazo.mainapp.base.UserData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

// mode 0 and any other mode launch different push-setting updates for the given user
class UserDataHandler(private val viewModel: SettingsViewModel,
                      private val mode: Int) : (UserData) -> Unit {
    override fun invoke(userData: UserData) {
        // Only 0 selects PushDisableTask; every other value, negatives included, selects
        // PushEnableTask. The task runs in its own coroutine, so invoke returns before it
        // finishes.
        when (mode) {
            0 -> {
                viewModel.viewModelScope.launch {
                    PushDisableTask(viewModel, userData)()
                }
            }

            else -> {
                viewModel.viewModelScope.launch {
                    PushEnableTask(viewModel, userData)()
                }
            }
        }
    }
}
