/*
 * Sends the review id, status and text to the owner's repository through helpfulReview, then
 * passes whatever that call returns to onResult.
 */
package app.viewmodel

import review.HelpfulReviewHandler

internal class HelpfulReviewTask(
    private val owner: MainViewModel2,
    private val onResult: HelpfulReviewHandler,
    private val reviewId: String,
    private val reviewStatus: String,
    private val reviewText: String,
) {
    suspend fun execute() {
        val resultFlow = owner.repository.helpfulReview(reviewId, reviewStatus, reviewText)
        onResult(resultFlow)
    }
}
