package co.kr.lorlazo.mainapp.base

import k9.b_2

/**
 * All three fields are non-null strings; data-class equality compares image, link and title
 * together.
 */
data class PopUpData(
    @field:b_2("PF_IMG")
    val imgUrl: String,

    @field:b_2("PF_LINK")
    val link: String,

    @field:b_2("P_TITLE")
    val title: String
)
