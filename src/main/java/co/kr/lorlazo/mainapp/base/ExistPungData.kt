/*
 * Holds a count and an end time, kept as a string, used as the optional data of
 * ExistPungInCartResponse.
 */
package co.kr.lorlazo.mainapp.base

data class ExistPungData(
    val cnt: Int,
    val endTime: String
)
