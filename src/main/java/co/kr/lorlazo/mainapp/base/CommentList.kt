/*
 * One comment entry: sequence, content, writer and formatted date, all held as strings.
 */
package co.kr.lorlazo.mainapp.base

data class CommentList(val rc_seq:String, val rc_content:String, val writer:String, val format_reg_dt:String)
