/*
 * Saves the user's push settings: flag Y, night-push flag from isNightPush, current timestamp,
 * night-push date and a fixed code.
 */
package app.viewmodel

import co.kr.lorlazo.mainapp.base.UserData
import co.kr.lorlazo.mainapp.base.booleanToString
import co.kr.lorlazo.mainapp.base.getNowTimeStamp

internal suspend fun MainViewModel2.pushDataUpdater(userData: UserData) {
    repository.setPushData(userData.userID, "Y", booleanToString(userData.isNightPush), getNowTimeStamp(),
        userData.nightPushDate, "009")
}
