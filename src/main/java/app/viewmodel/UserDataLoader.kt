/*
 * Fetches user data and forwards it unchanged to the callback.
 */
package app.viewmodel

internal suspend fun MainViewModel2.userDataLoader(callback: (Any?) -> Unit) {
    val userData = repository.getUserData()
    callback(userData)
}
