/*
 * Forwards the email, the join type and the user's id to the repository's special price update.
 */
package app.viewmodel

import co.kr.lorlazo.mainapp.base.UserData

suspend fun MainViewModel2.updatePungSpecialPrice(email: String, joinType: String, user: UserData) {
    this.repository.updatePungSpecialPrice(email, joinType, user.userID)
}
