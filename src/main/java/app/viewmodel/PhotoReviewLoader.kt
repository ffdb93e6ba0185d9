/*
 * Forwards one page of a product's photo reviews, unconverted, to the callback.
 */
package app.viewmodel

internal suspend fun MainViewModel2.photoReviewLoader(productId: String, start: Int, size: Int,order: String, callback: (Any?) -> Unit) {
    callback(repository.getPhotoReview(productId,start,size,order))
}
