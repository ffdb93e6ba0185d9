/*
 * Starts Datadog RUM with sampling rates read from the repository, but only if the Datadog SDK is
 * already initialized. Nothing happens when the SDK isn't initialized or when no setting comes
 * back.
 */
package app.viewmodel

import co.kr.lorlazo.mainapp.base.log
import com.datadog.android.Datadog

class DataDogInitializer(private val manager: MainViewModel) {
    suspend fun initialize() {
        if (!Datadog.isInitialized()) {
            log("Datadog is not initialized")
            return
        }

        val dataDogSetting = manager.repository.getDataDogSetting()
        if (dataDogSetting != null) {
            // With onlyUser "Y", RUM starts inside the fetchUserData callback, and only for a logged-in user.
            if (dataDogSetting.onlyUser == "Y") {
                manager.fetchUserData {
                    if (it?.isLogin == true) MainViewModel.initRum(dataDogSetting.rumRate, dataDogSetting.replayRate)
                }
            } else {
                // Any onlyUser value other than "Y" starts RUM at once, whether or not a user is
                // logged in.
                MainViewModel.initRum(dataDogSetting.rumRate, dataDogSetting.replayRate)
            }
        }
    }

}
