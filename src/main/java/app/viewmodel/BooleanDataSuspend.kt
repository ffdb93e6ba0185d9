/*
 * Loads the stored boolean for the given key and hands it to the callback unchanged.
 */
package app.viewmodel

internal suspend fun booleanDataSuspend(viewModel: MainViewModel, key: String, result: (Any?) -> Unit) {
    result(viewModel.repository.loadBooleanData(key))
}
