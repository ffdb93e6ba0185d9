package co.kr.lorlazo.mainapp.base

/**
 * 카카오 계정 정보입니다.
 */
data class KakaoAccount(
    @k9.b_2("name_needs_agreement") val nameNeedsAgreement: Boolean,
    val name: String,  // 이름
    @k9.b_2("has_email") val hasEmail: Boolean,
    @k9.b_2("email_needs_agreement") val emailNeedsAgreement: Boolean,
    @k9.b_2("is_email_valid") val isEmailValid: Boolean,
    @k9.b_2("is_email_verified") val isEmailVerified: Boolean,
    val email: String,  // 이메일
    @k9.b_2("has_phone_number") val hasPhoneNumber: Boolean,
    @k9.b_2("phone_number_needs_agreement") val phoneNumberNeedsAgreement: Boolean,
    @k9.b_2("phone_number") val phoneNumber: String,  // 전화번호
    @k9.b_2("has_ci") val hasCi: Boolean,
    @k9.b_2("ci_needs_agreement") val ciNeedsAgreement: Boolean,
    val ci: String,
    @k9.b_2("ci_authenticated_at") val ciAuthenticatedAt: String
)
