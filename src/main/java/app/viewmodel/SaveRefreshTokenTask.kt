/*
 * Logs fiid and saves the refresh token for userId and fiid through the repository, then hands the
 * same token to onDone.
 */
package app.viewmodel

import app.callback.LoginActivityCallback
import co.kr.lorlazo.mainapp.base.log

internal class SaveRefreshTokenTask(
    private val fiid: String,
    private val owner: LoginViewModel,
    private val userId: String,
    private val refreshToken: String,
    private val onDone: LoginActivityCallback,
) {
    suspend fun execute() {
        log("fiid = $fiid")
        owner.repository.saveRefreshToken(userId, fiid, refreshToken)
        // This line runs only after the save returns, so onDone is skipped if the save throws.
        onDone(refreshToken)
    }
}
