/*
 * Holds one photo review as a value object with read-only properties and no behavior beyond what a
 * Kotlin data class generates.
 */
package co.kr.lorlazo.mainapp.base

/**
 * Equality, hashCode, copy and toString use all 32 constructor properties; fields typed Any reject
 * null, so only the properties marked with ? may be null.
 */
data class PhotoReview(
	val rv_best_yn: String,
	val rv_score: Int,
	val rv_type_cd: Any,
	val CM_NM: String,
	val CM_LOGIN_ID: String,
	val cm_seq: String,
	val recomm_yn: String,
	val rv_seq: String,
	val MB_RECOMM_YN: String,
	val ORD_CNT: Int,
	val pb_code: String,
	val rv_content: String,
	val PC_IMG: Any,
	val recomm_cnt: Int,
	val rk_name: String,
	val reg_dt: String,
	val SET_GOODS_NM: Any?,
	val survey_name: String,
	val cm_nickname: String,
	val cm_profile_path: String?,
	val cm_profile_nm: String,
	val cm_grade: String,
	val SOCIAL_TYPE: String,
	val rv_tip_content: String,
	val fileCollection: List<FileCollection>,
	val commentList: List<CommentList>?,
	val possYN: String,
	val pbImageUrl: String?,
	val discountedPrice: Int?,
	val discountPer: Int?,
	val PB_NM: String?,
	val SOLD_OUT_YN: String?
)
