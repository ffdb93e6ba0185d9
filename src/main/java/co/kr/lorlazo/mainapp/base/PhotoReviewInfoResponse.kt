/*
 * Pairs a result string with one PhotoReview record as an immutable value.
 */
package co.kr.lorlazo.mainapp.base

data class PhotoReviewInfoResponse(
    val result: String,
    val reviewInfo: PhotoReview
)
