/*
 * Holds six string fields: CODE_NM, COLOR, COLOR_BG, COLOR_BD, REF2 and REF3.
 */
package co.kr.lorlazo.mainapp.base

data class IconList(
    val COLOR_BD: String,
    val REF3: String,
    val COLOR: String,
    val REF2: String,
    val COLOR_BG: String,
    val CODE_NM: String,
)
