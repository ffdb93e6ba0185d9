/*
 * Fetches the user data from the owner's repository and passes it unchanged to onResult, which
 * accepts null.
 */
package app.viewmodel

import co.kr.lorlazo.mainapp.base.UserData

internal class UserDataTask(
    private val owner: LoginViewModel,
    private val onResult: (UserData?) -> Unit,
) {
    suspend fun execute() {
        val r = owner.repository.getUserData()
        onResult(r)
    }
}
