/*
 * Resends the user's stored push state: the first flag and both dates come from UserData, while
 * only the second flag is taken from the pushEnabled argument.
 */
package app.viewmodel

import co.kr.lorlazo.mainapp.base.UserData
import co.kr.lorlazo.mainapp.base.booleanToString

class PushSyncTask(
    private val viewModel: SettingsViewModel,
    private val userData: UserData,
    private val pushEnabled: Boolean
) {
    suspend operator fun invoke() {
        viewModel.repository.setPushData(
            userData.userID,
            booleanToString(userData.isPush),
            booleanToString(pushEnabled),
            userData.pushDate,
            userData.nightPushDate,
            "009"
        )
    }
}
