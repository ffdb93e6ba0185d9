package app.viewmodel

import co.kr.lorlazo.mainapp.base.PungSpecialPriceResponse
import co.kr.lorlazo.mainapp.base.log

internal suspend fun pungSpecialPriceSuspend(viewModel: MainViewModel, spgPid: String, result: (Any?) -> Unit) {
    // The first response is only logged; the callback gets the result of a second request.
    var response: Any? = viewModel.repository.getPungSpecialPrice(spgPid)
    log("mainViewModel 펑특가 : " + response)
    response = viewModel.repository.getPungSpecialPrice(spgPid) as PungSpecialPriceResponse?
    if (response != null) {
        result(
            if (response.result == "SUCCESS" && (response.data != null)) response.data else null
        )
    }
}
