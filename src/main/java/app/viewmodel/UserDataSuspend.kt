/*
 * Fetches the user data from the repository and hands it unchanged to the callback.
 */
package app.viewmodel

internal suspend fun userDataSuspend(viewModel: MainViewModel, result: (Any?) -> Unit) {
    result(viewModel.repository.getUserData())
}
