/*
 * Asks the repository to add the option code to the user's cart, then passes its result to the
 * callback.
 */
package app.viewmodel

import app.cart.CartResultCallback
import co.kr.lorlazo.mainapp.base.UserData

suspend fun app.viewmodel.MainViewModel.addToCart(
    optionCode: String,
    callback: CartResultCallback,
    user: UserData
) {
    val result = this.repository.addCart(optionCode, "", user.userID, "1", "")
    callback.invoke(result)
}
