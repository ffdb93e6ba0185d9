package app.hybrid

data class UrlData(
    val label: String,
    val url: String,
    val title: String,
    val back: Boolean,
    val home: Boolean,
    val search: Boolean,
    val cart: Boolean,
    val isTop: Boolean = true,
    val isBottom: Boolean = true,
    val type: String
)
