/*
 * Retrofit call that fetches /v2/user/me with a caller-supplied Authorization header and returns
 * the raw Response.
 */
package co.kr.lorlazo.mainapp.base

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header

interface KakaoApiService {

    @GET("/v2/user/me")
    suspend fun getUserInfo(@Header("Authorization") authHeader: String): Response<User>
}
