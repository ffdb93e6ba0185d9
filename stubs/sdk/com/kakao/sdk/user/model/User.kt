// STAND-IN for the Kakao SDK's user model (not served): only the fields the app reads.
package com.kakao.sdk.user.model

class User(val id: Long?, val kakaoAccount: Account?)

class Account(
    val name: String? = null,
    val email: String? = null,
    val phoneNumber: String? = null,
    val birthyear: String? = null,
    val birthday: String? = null,
)
