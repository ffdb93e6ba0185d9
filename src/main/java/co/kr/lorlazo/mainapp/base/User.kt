/*
 * Holds a user id, two timestamp strings and a KakaoAccount; Gson matches the snake_case keys
 * through annotations on the backing fields.
 */
package co.kr.lorlazo.mainapp.base

import com.google.gson.annotations.SerializedName

data class User(
        val id: Long,
        @field:SerializedName("connected_at")
        val connectedAt: String,
        @field:SerializedName("synched_at")
        val synchedAt: String,
        @field:SerializedName("kakao_account")
        val kakaoAccount: KakaoAccount
)
