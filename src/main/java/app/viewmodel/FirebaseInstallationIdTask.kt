/*
 * Loads the string saved under one fixed key from the owner's repository and passes it to
 * onResult.
 */
package app.viewmodel

import app.dispatch3.LoginTask

internal class FirebaseInstallationIdTask(
    private val owner: LoginViewModel,
    private val onResult: LoginTask,
) {
    suspend fun execute() {
        val resultFlow = owner.repository.loadStringData("firebase_installation_id")
        onResult(resultFlow)
    }
}
