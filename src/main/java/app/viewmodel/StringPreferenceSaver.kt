/*
 * Stores its fixed string under its fixed key through the view model's repository.
 */
package app.viewmodel

class StringPreferenceSaver(private val manager: MainViewModel,
                            private val key:String,
                            private val value: String){
    suspend fun save(){
        manager.repository.saveData(key, value)
    }
}
