/*
 * Stores value under key in the owner's repository and reports no result back.
 */
package app.viewmodel

internal class SaveFlagTask(
    private val owner: MainViewModel2,
    private val key: String,
    private val value: Boolean,
) {
    suspend fun execute() {
        owner.repository.saveData(key, value)
    }
}
