/*
 * Sends a push setting update for the user with both flags set to N and both date fields left
 * blank.
 */
package app.viewmodel

import co.kr.lorlazo.mainapp.base.UserData

class PushDisableTask(
    private val viewModel: SettingsViewModel,
    private val userData: UserData
) {
    suspend operator fun invoke() {
        viewModel.repository.setPushData(
            userData.userID,
            "N",
            "N",
            "",
            "",
            "009"
        )
    }
}
