package co.kr.lorlazo.mainapp.base

import vc.S_2
import xc.f_2
import xc.i_2

/**
 * Has one suspend call, so it must be called from a coroutine or another suspend function.
 */
interface KakaoApiService {

    @f_2("/v2/user/me")
    suspend fun getUserInfo(@i_2("Authorization") authHeader: String): S_2<User>
}
