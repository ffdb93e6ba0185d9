/*
 * Fetches the splash image data and hands it unchanged to the callback.
 */
package app.viewmodel

internal suspend fun splashImageSuspend(viewModel: MainViewModel, result: (Any?) -> Unit) {
    result(viewModel.repository.getSplashImage())
}
