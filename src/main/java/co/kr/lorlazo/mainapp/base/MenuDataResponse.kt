/*
 * Gson-mapped menu response that wraps the List1 array along with optional deal start and end
 * times.
 */
package co.kr.lorlazo.mainapp.base

import com.google.gson.annotations.SerializedName

data class MenuDataResponse(
    @SerializedName("result") val result: String,
    @SerializedName("dealStartTime") val dealStartTime: String?,
    @SerializedName("dealEndTime") val dealEndTime: String?,
    @SerializedName("List1") val list: List<MenuData>
) {
    /**
     * Returns the same list reference that was parsed into list.
     */
    fun toMenuData(): List<MenuData> {
        return list
    }
}
