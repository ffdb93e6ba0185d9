/*
 * Wraps a response holding a result string and a list of EventData.
 */
package co.kr.lorlazo.mainapp.base

import com.google.gson.annotations.SerializedName

data class EventDataResponse(
    @field:SerializedName("result") val result: String,
    @field:SerializedName("list") val list: List<EventData>
){
    /**
     * Returns the held list itself, not a copy.
     */
    fun toEventDataList(): List<EventData> {
        return list
    }
}
