/*
 * Fetches the event data from the repository and hands it unchanged to the callback.
 */
package app.viewmodel

internal suspend fun eventDataSuspend(viewModel: MainViewModel, result: (Any?) -> Unit) {
    result(viewModel.repository.getEventData())
}
