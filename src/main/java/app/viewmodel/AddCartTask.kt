/*
 * Adds a product to the cart and passes the raw repository response to the callback, either as a
 * guest or as the logged-in user.
 */
package app.viewmodel

class AddCartTask(
    private val viewModel: MainViewModel2,
    private val callback2: (Any?) -> Unit,
    private val productId: String,
    private val quantity: String,
    private val options: String
) {
    suspend operator fun invoke(){
        val repo = viewModel.repository

        // Guest when the login flag is false or the stored user id is empty; options is then sent
        // as the session id with a blank user id.
        if (!repo.loadBooleanData("is_login") || repo.loadStringData("user_id").isEmpty()) {
            val response  = repo.addCart(
                productID = productId,
                poSEQs = "",
                userID = "",
                productCount = quantity,
                sessionID = options
            )
            callback2.invoke(response)
            return
        }

        val userId  = repo.loadStringData("user_id")
        val response  = repo.addCart(
            productID = productId,
            poSEQs = "",
            userID = userId,
            productCount = quantity,
            sessionID = ""
        )
        callback2.invoke(response)
    }
}
