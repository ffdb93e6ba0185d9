package app.viewmodel

internal class SaveFlagTask(
    private val owner: MainViewModel2,
    private val key: String,
) {
    suspend fun execute() {
        // Always stores true under key; this task never clears the flag.
        owner.repository.saveData(key, true)
    }
}
