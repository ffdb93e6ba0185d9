/*
 * Holds one procGbn string in a data class with value-based equality.
 */
package co.kr.lorlazo.mainapp.base

data class Zzim(
    val procGbn: String
)
