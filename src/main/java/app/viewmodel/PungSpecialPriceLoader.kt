/*
 * Loads a pung special price and passes its data, or null for a non-SUCCESS result or missing
 * data.
 */
package app.viewmodel

import co.kr.lorlazo.mainapp.base.PungSpecialPriceResponse
import co.kr.lorlazo.mainapp.base.log

internal suspend fun MainViewModel2.pungSpecialPriceLoader(itemKey: String, callback: (Any?) -> Unit) {
    // This first request is only logged; the value passed on comes from a second request.
    val pungSpecialPrice = repository.getPungSpecialPrice(itemKey)
    log("subViewModel 펑특가 : $pungSpecialPrice")
    val pungSpecialPriceResponse = repository.getPungSpecialPrice(itemKey) as PungSpecialPriceResponse?
    if(pungSpecialPriceResponse != null) {
        if(pungSpecialPriceResponse.result == "SUCCESS"){
            if(pungSpecialPriceResponse.data != null){
                callback(pungSpecialPriceResponse.data)
            }
            else callback(null)
        }
        else callback(null)
    }
}
