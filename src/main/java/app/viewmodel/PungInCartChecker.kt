/*
 * Checks the cart for a pung item and reports its end time or null.
 */
package app.viewmodel

import co.kr.lorlazo.mainapp.base.ExistPungInCartResponse

internal suspend fun MainViewModel2.pungInCartChecker(pungKey: String, callback: (String?) -> Unit) {
    val response = repository.getPungProductExistInCart(pungKey) as ExistPungInCartResponse?
    if(response != null) {
        if(response.result == "SUCCESS"){
            if(response.data != null){
                // The end time is reported only when cnt is above zero and endTime is non-empty.
                if(response.data.cnt > 0 && response.data.endTime.isNotEmpty()) {
                    callback(response.data.endTime)
                }
                else callback(null)
            }
            else callback(null)
        }
        else callback(null)
    }
}
