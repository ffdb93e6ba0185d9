/*
 * Gson fills these three non-null strings from the PF_IMG, PF_LINK and P_TITLE keys through their
 * backing fields.
 */
package co.kr.lorlazo.mainapp.base

import com.google.gson.annotations.SerializedName

data class PopUpData(
    @field:SerializedName("PF_IMG")
    val imgUrl: String,

    @field:SerializedName("PF_LINK")
    val link: String,

    @field:SerializedName("P_TITLE")
    val title: String
)
