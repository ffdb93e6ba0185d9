package app.dispatch2

import androidx.lifecycle.viewModelScope
import app.viewmodel.LoginViewModel
import app.viewmodel.PushSettingTask2
import co.kr.lorlazo.mainapp.base.UserData
import kotlinx.coroutines.launch

/** Kind 21: with the stored UserData after a login, turns push on for the member (PushSettingTask2). */
internal class ViewModelAction(private val viewModel: LoginViewModel, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(userData: Any?) {
        viewModel.viewModelScope.launch { PushSettingTask2(viewModel, userData as UserData).execute() }
    }
}
