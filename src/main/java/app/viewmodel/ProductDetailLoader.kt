/*
 * Loads a product's details and passes the raw result to the callback.
 */
package app.viewmodel

internal suspend fun MainViewModel2.productDetailLoader(itemKey: String, resultCallback: (Any?) -> Unit) {
    // The stored user_id goes along only when logged in with a non-empty id.
    val productInfo = (if(repository.loadBooleanData("is_login") && repository.loadStringData("user_id").isNotEmpty()) {
        repository.getProductDetail(itemKey, repository.loadStringData("user_id"))
    } else repository.getProductDetail(itemKey, ""))
    resultCallback(productInfo)
}
