/*
 * Checks an access token through the repository and hands its answer to the callback.
 */
package app.viewmodel

internal suspend fun checkAccessTokenSuspend(viewModel: MainViewModel, accessToken: String, result: (Any?) -> Unit) {
    result(viewModel.repository.checkAccessToken(accessToken))
}
