/*
 * Loads user data from the settings view model's repository inside a coroutine and passes the
 * nullable result to the callback.
 */
package app.viewmodel

import co.kr.lorlazo.mainapp.base.UserData

class UserDataFetcher(private val callback: (UserData?) -> Unit,
                      private val viewModel: SettingsViewModel) {
    suspend fun run(){
        callback(viewModel.repository.getUserData())
    }
}
