/*
 * Stores one key and value through the given view model's repository.
 */
package app.viewmodel

suspend fun MainViewModel2.saveDataAction(key: String, value: String) {
    this.repository.saveData(key, value)
}
