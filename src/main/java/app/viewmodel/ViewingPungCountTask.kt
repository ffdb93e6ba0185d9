/*
 * Requests getViewingPungCount for userId and passes the response's data to onResult.
 */
package app.viewmodel

import app.callback.ProductCallbackHandler

internal class ViewingPungCountTask(
    private val owner: MainViewModel2,
    private val userId: String,
    private val onResult: ProductCallbackHandler,
) {
    suspend fun execute() {
        val response = owner.repository.getViewingPungCount(userId)
        // If the response or its data is null, execute returns quietly and onResult is never
        // called.
        response ?: return
        response.data ?: return
        onResult(response.data!!)
    }
}
