package co.kr.lorlazo.mainapp.base

import com.google.gson.annotations.SerializedName

/**
 * 카카오 계정 정보입니다.
 */
data class KakaoAccount(
    @SerializedName("name_needs_agreement") val nameNeedsAgreement: Boolean,
    val name: String,  // 이름
    @SerializedName("has_email") val hasEmail: Boolean,
    @SerializedName("email_needs_agreement") val emailNeedsAgreement: Boolean,
    @SerializedName("is_email_valid") val isEmailValid: Boolean,
    @SerializedName("is_email_verified") val isEmailVerified: Boolean,
    val email: String,  // 이메일
    @SerializedName("has_phone_number") val hasPhoneNumber: Boolean,
    @SerializedName("phone_number_needs_agreement") val phoneNumberNeedsAgreement: Boolean,
    @SerializedName("phone_number") val phoneNumber: String,  // 전화번호
    @SerializedName("has_ci") val hasCi: Boolean,
    @SerializedName("ci_needs_agreement") val ciNeedsAgreement: Boolean,
    val ci: String,
    @SerializedName("ci_authenticated_at") val ciAuthenticatedAt: String
)
