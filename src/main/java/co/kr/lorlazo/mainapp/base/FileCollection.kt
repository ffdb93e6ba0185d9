/*
 * Holds one file entry's sequence, name, path and type, plus rv_seq, all as strings.
 */
package co.kr.lorlazo.mainapp.base

data class FileCollection(
    val rv_file_seq: String,
    val rv_file_nm: String,
    val rv_file_path: String,
    val rv_file_type: String,
    val rv_seq: String,
)
