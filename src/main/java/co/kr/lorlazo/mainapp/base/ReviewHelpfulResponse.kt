/*
 * Pairs a result string with a non-null HelpfulResponseData payload.
 */
package co.kr.lorlazo.mainapp.base

data class ReviewHelpfulResponse(
    val result: String,
    val data: HelpfulResponseData
)
