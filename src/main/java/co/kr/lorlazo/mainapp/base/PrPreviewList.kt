/*
 * Holds one preview entry as plain strings, where only imgCnt may be null.
 */
package co.kr.lorlazo.mainapp.base

data class PrPreviewList(
    val rvSeq: String,
    val rvContent: String,
    val imgPath: String,
    val imgCnt: String?,
    val videoYn: String,
    val rvScore: String,
    val imgType: String
)
