/*
 * Retrofit interface of suspend calls to the app's backend, split between GET requests carrying
 * query parameters and form-encoded POST requests whose @Field values form the request body. Every
 * call but updatePungSpecialPrice declares a Response wrapper, so an HTTP error status comes back
 * as a value the caller must check, along with a body that can be null. Paths begin with a slash,
 * so Retrofit resolves them against the base URL's host and drops any path on it. Token calls
 * cover checking, reissuing, storing the refresh token and logout, and each one sends MALL_CD.
 */
package co.kr.lorlazo.mainapp.base

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AppApi {
    /**
     * This call takes no arguments, so the request is just the path; the body is converted into
     * SplashResponse.
     */
    @GET("/common/apiAppSplash.do")
    suspend fun getSplashImage(): Response<SplashResponse>

    /**
     * The app_cd value is fixed in the relative URL, so every version request sends it unchanged
     * alongside any other query.
     */
    @GET("/common/initAppStartJson.do?app_cd=10")
    suspend fun getVersionData(): Response<VersionDataResponse>

    @GET("/common/homePopupInfo.do")
    suspend fun getPopupData(): Response<PopupResponse>

    @GET("/common/apiTbcAppIndex.do")
    suspend fun getMenuData(): Response<MenuDataResponse>

    @GET("/common/apiTbcHomeEvent.do")
    suspend fun getEventData(): Response<EventDataResponse>

    @GET("/common/apiAppDataDog_json.do")
    suspend fun getDataDogSetting(): Response<DataDogSettingResponse>

    @FormUrlEncoded
    @POST("/common/apiTbcAddCart.do")
    suspend fun addCart(
        @Field("PB_CODE") productID: String,
        @Field("PO_SEQs") poSEQs: String,
        @Field("USER_ID") userID: String,
        @Field("PB_CNT") productCount: String,
        @Field("SESSION_ID") sessionID: String
    ): Response<CartResponse>

    @FormUrlEncoded
    @POST("/common/apiTbcCouponList.do")
    suspend fun getCouponList(
        @Field("PB_CODE") productID: String,
        @Field("USER_ID") userID: String
    ): Response<CouponListResponse>

    @FormUrlEncoded
    @POST("/common/apiTbcProductWish.do")
    suspend fun getZzim(
        @Field("PB_CODE") productID: String,
        @Field("USER_ID") userID: String
    ): Response<ZzimResponse>

    @FormUrlEncoded
    @POST("/common/apiTbcProductInfo.do")
    suspend fun getProductDetail(
        @Field("PB_CODE") productID: String,
        @Field("USER_ID") userID: String
    ): Response<ProductResponse>

    @FormUrlEncoded
    @POST("/common/apiTbcGetCoupon.do")
    suspend fun getCoupon(
        @Field("STG") seq: String,
        @Field("USER_ID") userID: String,
        @Field("isAppAPI") isAppAPI: String
    ): Response<CouponResponse>

    /**
     * This call changes state through a GET, so every value ends up in the URL. Returning raw
     * ResponseBody skips the converter, and the caller must read and close the body.
     */
    @GET("/common/apiAppPushAgree.do")
    suspend fun setPushData(
        @Query("userId") userID: String,
        @Query("pushYn") pushYn: String,
        @Query("nightPushYn") nightPushYn: String,
        @Query("pushDate") pushDate: String,
        @Query("nightPushDate") nightPushDate: String,
        @Query("MALL_CD") mallCd: String
    ): Response<ResponseBody>

    /**
     * The access token and mall code travel in the form body rather than the URL.
     */
    @FormUrlEncoded
    @POST("/common/apiAppLoginProc_json.do")
    suspend fun checkAccessToken(
        @Field("appAccessToken") accessToken: String,
        @Field("MALL_CD") mallCD: String
    ): Response<AccessTokenResponse>

    @FormUrlEncoded
    @POST("/common/apiAppLoginReissueProc_json.do")
    suspend fun reissueToken(
        @Field("appAccessToken") accessToken: String,
        @Field("appRefreshToken") refreshToken: String,
        @Field("MALL_CD") mallCD: String,
        @Field("DEVICE_ID") deviceID: String
    ): Response<ReissueTokenResponse>

    /**
     * All four fields are plain strings, so argument order must follow the field names; the
     * compiler cannot catch swapped values.
     */
    @FormUrlEncoded
    @POST("/common/apiAppLoginRefreshTokenProc_json.do")
    suspend fun saveRefreshToken(
        @Field("appRefreshToken") refreshToken: String,
        @Field("MALL_CD") mallCD: String,
        @Field("DEVICE_ID") deviceID: String,
        @Field("CM_SEQ") cmSeq: String
    ): Response<ResultMessageData>

    @FormUrlEncoded
    @POST("/common/apiAppLogoutProc_json.do")
    suspend fun autoLoginUserLogout(
        @Field("appAccessToken") accessToken: String,
        @Field("MALL_CD") mallCD: String,
        @Field("DEVICE_ID") deviceID: String
    ): Response<ResultMessageData>

    @FormUrlEncoded
    @POST("/common/apiTbcRecomm.do")
    suspend fun helpfulReview(
        @Field("rv_seq") seq: String,
        @Field("user_id") userID: String,
        @Field("active") active: String
    ): Response<ReviewHelpfulResponse>

    @GET("/common/apiTbcReviewInfo.do")
    suspend fun getPhotoReviewOne(
        @Query("rv_seq") seq: String,
        @Query("user_id") userID: String
    ): Response<PhotoReviewInfoResponse>

    /**
     * The Int paging bounds are sent as their decimal text in the query string.
     */
    @GET("/common/apiTbcPhotoReviewList.do")
    suspend fun getPhotoReview(
        @Query("PB_CODE") productID: String,
        @Query("startNum") startNum: Int,
        @Query("endNum") endNum: Int,
        @Query("version") version: Int,
        @Query("user_id") userID: String
    ): Response<PhotoReviewResponse>

    /**
     * Takes only the erpId query value and returns the count wrapped as PungCountResponse.
     */
    @GET("/common/ajax_viewing_product_count_api.do")
    suspend fun getViewingPungCount(
        @Query("erpId") erpId: String
    ): Response<PungCountResponse>

    // 풍성하게 추천 상품 상세 조회
    @GET("/common/ajax_recommend_product_api.do")
    suspend fun getPungSpecialPrice(
        @Query("recommendCd") recommendCd: String,
        @Query("isApp") isApp: String,
        @Query("userId") cmSeq: String
    ): Response<PungSpecialPriceResponse>

    // 풍성하게 추천 가격 확인 및 변경 메서드
    @FormUrlEncoded
    @POST("/common/ajax_recommend_product_update_api.do")
    suspend fun updatePungSpecialPrice(
        @Field("type") type: String,
        @Field("RECOMMEND_USER_PR_ID") recommendUserPrId: String,
        @Field("isApp") isApp: String,
        @Field("userId") userID: String
    )

    // 장바구니에 풍성하게 추천 상품 유무 확인
    @GET("/common/ajax_exists_cart_recommend_product_api.do")
    suspend fun getPungProductExistInCart(
        @Query("isApp") isApp: String,
        @Query("userId") userId: String
    ): Response<ExistPungInCartResponse>
}
