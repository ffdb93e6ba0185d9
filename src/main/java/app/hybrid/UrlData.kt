/*
 * Holds one navigation target: its URL, its labels and flags for the header and buttons.
 * showHomeBtn and move default to true.
 */
package app.hybrid

data class UrlData(
    val label: String,
    val url: String,
    val title: String,
    val back: Boolean,
    val activeIcon: Boolean,
    val showHeader: Boolean,
    val showBackBtn: Boolean,
    val showHomeBtn: Boolean = true,
    val move: Boolean = true,
    val type: String
)
