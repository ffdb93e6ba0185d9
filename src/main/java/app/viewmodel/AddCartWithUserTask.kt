/*
 * Adds one unit of a product to the cart for the user held in the given UserData, with no session
 * id, and passes the repository response to the result callback.
 */
package app.viewmodel

import app.cart.CartResultCallback
import co.kr.lorlazo.mainapp.base.UserData

class AddCartWithUserTask(
    private val callbackArg: CartResultCallback,
    private val viewModel: MainViewModel2,
    private val productId: String,
    private val userData: UserData
) {
    suspend operator fun invoke() {
        val response = viewModel.repository.addCart(
            productID = productId,
            poSEQs = "",
            userID = userData.userID,
            productCount = "1",
            sessionID = ""
        )
        callbackArg.invoke(response)
    }
}
