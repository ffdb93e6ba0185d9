/*
 * Sends a push setting update for the user with the first flag Y, the second flag N, and the
 * current timestamp as the first date.
 */
package app.viewmodel

import co.kr.lorlazo.mainapp.base.UserData
import co.kr.lorlazo.mainapp.base.getNowTimeStamp

class PushEnableTask(
    private val viewModel: SettingsViewModel,
    private val userData: UserData
) {
    suspend operator fun invoke() {
        viewModel.repository.setPushData(
            userData.userID,
            "Y",
            "N",
            getNowTimeStamp(),
            "",
            "009"
        )
    }
}
