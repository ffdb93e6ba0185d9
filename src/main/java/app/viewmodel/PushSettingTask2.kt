/*
 * Sends the user's push settings to the repository, then saves locally that push is on, along with
 * the push date.
 */
package app.viewmodel

import co.kr.lorlazo.mainapp.base.UserData
import co.kr.lorlazo.mainapp.base.booleanToString

internal class PushSettingTask2(
    private val owner: LoginViewModel,
    private val userData: UserData,
) {
    suspend fun execute() {
        val repository = owner.repository
        val userId = userData.userID
        val pushEnabled = booleanToString(userData.isNightPush)
        val pushDate = userData.pushDate
        val nightPushDate = userData.nightPushDate
        // This call finishes before the two saves run, so if it throws, neither local value is
        // written.
        repository.setPushData(userId, "Y", pushEnabled, pushDate, nightPushDate, "009")
        repository.saveData("is_push", true)
        repository.saveData("push_date", pushDate)
    }
}
