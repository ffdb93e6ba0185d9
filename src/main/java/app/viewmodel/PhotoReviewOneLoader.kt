/*
 * Forwards one photo review, looked up with a promotion id, to the callback.
 */
package app.viewmodel

internal suspend fun MainViewModel2.photoReviewOneLoader(reviewId: String, promotionId: String, callback: (Any?) -> Unit) {
    callback(repository.getPhotoReviewOne(reviewId,promotionId))
}
