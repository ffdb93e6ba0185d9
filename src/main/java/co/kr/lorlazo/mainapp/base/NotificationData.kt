/*
 * Plain notification record whose nine fields are all non-null strings.
 */
package co.kr.lorlazo.mainapp.base

data class NotificationData(
    val date: String,
    val title: String,
    val content: String,
    val link: String,
    val opened: String,
    val msgTag: String,
    val mode: String,
    val labelCode: String,
    val appLink: String
)
