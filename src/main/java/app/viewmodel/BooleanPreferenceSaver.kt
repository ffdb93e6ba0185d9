/*
 * Stores its fixed boolean under its fixed key through the view model's repository.
 */
package app.viewmodel

class BooleanPreferenceSaver(private val manager: MainViewModel,
                             private val key: String,
                             private val value: Boolean){
    suspend fun save(){
        manager.repository.saveData(key, value)
    }
}
