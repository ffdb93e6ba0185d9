/*
 * Reads the string stored under "firebase_installation_id" and hands it to the callback.
 */
package app.viewmodel

internal suspend fun firebaseInstallationIdSuspend(viewModel: MainViewModel, result: (Any?) -> Unit) {
    result(viewModel.repository.loadStringData("firebase_installation_id"))
}
