/*
 * Declares the data calls the view models make. Each is a suspend function, so it must be called
 * from a coroutine. Results come back as typed response objects, and calls with a nullable return
 * type may yield null instead of a value. The token calls (check, reissue, save refresh token,
 * auto-login logout) and the DataStore reads and writes sit beside the shop's product, cart,
 * coupon and review calls.
 */
package co.kr.lorlazo.mainapp.base

/**
 * What the view models ask of the data layer: the shop's API, Kakao's user API and the DataStore.
 * AppRepositoryImpl is the one implementation; the Hilt component binds it.
 */
interface AppRepository {
    suspend fun getCouponList(productID: String, userID: String): CouponListResponse
    suspend fun getCoupon(seq: String, userID: String): CouponResponse
    suspend fun getPhotoReview(productID: String, startNum: Int, endNum: Int, userID: String): PhotoReviewResponse
    suspend fun getMenuData(): List<MenuData>?
    suspend fun getUserData(): UserData
    /**
     * Overloaded on the value's type. The reads below need separate names because Kotlin cannot
     * overload on the return type alone.
     */
    suspend fun saveData(key: String, value: Boolean)
    suspend fun saveData(key: String, value: String)
    suspend fun loadBooleanData(key: String): Boolean
    suspend fun loadStringData(key: String): String
    suspend fun getEventData(): List<EventData>
    /**
     * Every push setting travels as a String, the ...Yn flags included.
     */
    suspend fun setPushData(userID: String, pushYn: String, nightPushYn: String, pushDate: String, nightPushDate: String, mallCd: String)
    suspend fun getKakaoUserInfo(accessToken: String): User?
    suspend fun autoLoginUserLogout(accessToken: String, deviceID: String)
    suspend fun checkAccessToken(accessToken: String): AccessTokenResponse
    /**
     * Needs the device ID as well as both tokens, as saveRefreshToken and autoLoginUserLogout do.
     */
    suspend fun reissueToken(accessToken: String, refreshToken: String, deviceID: String): ReissueTokenResponse
    suspend fun saveRefreshToken(refreshToken: String, deviceID: String, cmSeq: String)
    suspend fun addCart(productID: String, poSEQs: String, userID: String, productCount: String, sessionID: String): CartData
    suspend fun getSplashImage(): SplashResponse?
    suspend fun getVersionData(): VersionData
    suspend fun getDealTime(): MenuDataResponse?
    suspend fun getPungSpecialPrice(userID: String): PungSpecialPriceResponse?
    suspend fun getPungProductExistInCart(userID: String): ExistPungInCartResponse?
    suspend fun updatePungSpecialPrice(type: String, recommendUserPrId: String, userID: String)
    suspend fun setZzim(productID: String, userID: String): Zzim
    suspend fun getDataDogSetting(): DataDogSettingResponse?
    suspend fun getPopupData(): List<PopUpData>?
    suspend fun getViewingPungCount(erpID: String): PungCountResponse?
    suspend fun getProductDetail(productID: String, userID: String): Product?
    suspend fun getPhotoReviewOne(seq: String, userID: String): PhotoReviewInfoResponse?
    suspend fun helpfulReview(seq: String, userID: String, active: String): ReviewHelpfulResponse
}
