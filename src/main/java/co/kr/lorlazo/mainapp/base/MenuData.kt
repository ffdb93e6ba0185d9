package co.kr.lorlazo.mainapp.base

/**
 * yn holds the "new" key; it and image are nullable, while title and url are not.
 */
data class MenuData(
    @k9.b_2("image")
    val image: String?,
    @k9.b_2("title")
    val title: String,
    @k9.b_2("url")
    val url: String,
    @k9.b_2("new")
    val yn: String?,
)
