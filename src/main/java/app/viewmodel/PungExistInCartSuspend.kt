/*
 * Reports a pung product's cart end time, or null when the cart has none of it.
 */
package app.viewmodel

import co.kr.lorlazo.mainapp.base.ExistPungInCartResponse

internal suspend fun pungExistInCartSuspend(viewModel: MainViewModel, pid: String, result: (Any?) -> Unit) {
    val response: ExistPungInCartResponse? = viewModel.repository.getPungProductExistInCart(pid)
    // A null response never calls the callback.
    if (response != null) {
        result(
            if (response.result == "SUCCESS" && (response.data != null)) {
                // Example: cnt 2 with a non-empty endTime gives that endTime, while cnt 0 gives
                // null.
                if (response.data.cnt > 0 && response.data.endTime.length > 0) response.data.endTime else null
            } else null
        )
    }
}
