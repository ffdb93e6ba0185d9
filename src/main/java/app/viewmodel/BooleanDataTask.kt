/*
 * Loads the boolean stored under key from the owner's repository and passes it to onResult.
 */
package app.viewmodel

internal class BooleanDataTask(
    private val owner: MainViewModel2,
    private val onResult: (Boolean) -> Unit,
    private val key: String,
) {
    suspend fun execute() {
        val r = owner.repository.loadBooleanData(key)
        onResult(r)
    }
}
