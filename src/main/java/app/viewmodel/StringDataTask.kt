/*
 * Loads the string under key from the owner's repository and passes it unchanged to onResult,
 * whose parameter accepts null.
 */
package app.viewmodel

internal class StringDataTask(
    private val owner: MainViewModel2,
    private val onResult: (String?) -> Unit,
    private val key: String,
) {
    suspend fun execute() {
        val r = owner.repository.loadStringData(key)
        onResult(r)
    }
}
