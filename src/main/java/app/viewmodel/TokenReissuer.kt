/*
 * Requests new tokens with the given refresh token and stores both only when result is SUCCESS and
 * withdrawYn is "N". It always hands the response to the callback.
 */
package app.viewmodel

import co.kr.lorlazo.mainapp.base.ReissueTokenResponse

class TokenReissuer (private val manager: MainViewModel,
                     private val appVersion: String,
                     private val deviceId: String,
                     private val refreshToken: String,
                     private val callback: (ReissueTokenResponse) -> Unit){
    suspend fun reissue(){
        val result = manager.repository.reissueToken(appVersion, deviceId, refreshToken)
        if (result.result == "SUCCESS" && result.withdrawYn == "N") {
            manager.savePreference("accessToken", result.accessToken)
            manager.savePreference("refreshToken", result.refreshToken)
        }
        // This runs even on failure or withdrawal, leaving those cases to the caller.
        callback.invoke(result)
    }
}
