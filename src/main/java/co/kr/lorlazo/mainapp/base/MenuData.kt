/*
 * Gson-mapped menu entry in which image and the "new" value, stored in yn, may be null.
 */
package co.kr.lorlazo.mainapp.base

import com.google.gson.annotations.SerializedName

data class MenuData(
    @SerializedName("image")
    val image: String?,
    @SerializedName("title")
    val title: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("new")
    val yn: String?,
)
