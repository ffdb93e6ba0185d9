/*
 * Sends a push setting update whose first flag comes from nightPushEnabled through
 * booleanToString, with the second flag N and the current time as the first date.
 */
package app.viewmodel

import co.kr.lorlazo.mainapp.base.UserData
import co.kr.lorlazo.mainapp.base.booleanToString
import co.kr.lorlazo.mainapp.base.getNowTimeStamp

class PushSettingTask(
    private val viewModel: SettingsViewModel,
    private val userData: UserData,
    private val nightPushEnabled: Boolean
) {
    suspend operator fun invoke() {
        viewModel.repository.setPushData(
            userData.userID,
            booleanToString(nightPushEnabled),
            "N",
            getNowTimeStamp(),
            "",
            "009"
        )
    }
}
