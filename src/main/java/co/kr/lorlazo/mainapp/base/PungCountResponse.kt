/*
 * Holds a result, a message and an integer data value, any of which may be null.
 */
package co.kr.lorlazo.mainapp.base

data class PungCountResponse(
    val result:String?,
    val message:String?,
    val data:Int?
)
