/*
 * Carries a review count, a list of PhotoReview items and a nullable result.
 */
package co.kr.lorlazo.mainapp.base

data class PhotoReviewResponse(
    val photoReviewCount: Int,
    val photoReviewList: List<PhotoReview>,
    val result: String?
)
