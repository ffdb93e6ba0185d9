/*
 * Carries a message, a timestamp and a data payload, each kept as a plain string.
 */
package co.kr.lorlazo.mainapp.base

data class HelpfulResponseData(
    val message: String,
    val timestamp: String,
    val data: String
)
