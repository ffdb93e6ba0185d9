/*
 * Fetches the version data from the repository and hands it unchanged to the callback.
 */
package app.viewmodel

internal suspend fun versionDataSuspend(viewModel: MainViewModel, result: (Any?) -> Unit) {
    result(viewModel.repository.getVersionData())
}
