package co.kr.lorlazo.mainapp.base

data class MenuDataResponse(
    @k9.b_2("result") val result: String,
    @k9.b_2("dealStartTime") val dealStartTime: String?,
    @k9.b_2("dealEndTime") val dealEndTime: String?,
    @k9.b_2("List1") val list: List<MenuData>
) {
    /**
     * Returns the "List1" list as is; dealStartTime and dealEndTime do not filter it.
     */
    fun toMenuData(): List<MenuData> {
        return list
    }
}
