/*
 * AppRepositoryImpl serves app data from two sources: a Preferences DataStore for local user
 * state, and two API services, AppApi and KakaoApiService, for remote data. Remote methods unwrap
 * each response with body(). Some cast the body straight to the expected type and let failures
 * reach the caller. Others wrap the call in try/catch and return null, an empty list or a fixed
 * fallback object instead. Preference reads map the DataStore flow and take its first emission, so
 * each read is a one-shot snapshot, while writes go through edit one key at a time.
 */
package co.kr.lorlazo.mainapp.base

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import com.google.gson.stream.MalformedJsonException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class AppRepositoryImpl(
    private val dataStore: DataStore<Preferences>,
    private val api: AppApi,
    private val kakaoApi: KakaoApiService,
) : AppRepository {

    /**
     * There is no try/catch here, so a null body fails the cast and the exception goes to the
     * caller; getCoupon, reissueToken, addCart, setZzim and helpfulReview behave the same way.
     */
    override suspend fun getCouponList(productID: String, userID: String): CouponListResponse =
        api.getCouponList(productID, userID).body() as CouponListResponse

    override suspend fun getCoupon(seq: String, userID: String): CouponResponse =
        api.getCoupon(seq, userID, "Y").body() as CouponResponse

    override suspend fun getPhotoReview(productID: String, startNum: Int, endNum: Int, userID: String): PhotoReviewResponse =
        api.getPhotoReview(productID, startNum, endNum, 2, userID).body() as PhotoReviewResponse

    /**
     * A null body and a thrown exception both end up as null, so callers cannot tell an empty
     * response from a failed request.
     */
    override suspend fun getMenuData(): List<MenuData>? {
        return try {
            api.getMenuData().body()?.toMenuData()
        } catch (e: Exception) {
            "getMenuData Exception : ${e.message}".log()
            null
        }
    }

    /**
     * Each missing key falls back to false or an empty string, so a fresh install yields a
     * logged-out UserData with blank fields. The key names here must match the strings that
     * callers pass to saveData.
     */
    override suspend fun getUserData() = dataStore.data.map { preferences ->
        UserData(
            preferences[booleanPreferencesKey("is_login")] ?: false,
            preferences[booleanPreferencesKey("is_auto_login")] ?: false,
            preferences[booleanPreferencesKey("is_bio_login")] ?: false,
            preferences[stringPreferencesKey("user_id")] ?: "",
            preferences[stringPreferencesKey("user_pw")] ?: "",
            preferences[stringPreferencesKey("user_name")] ?: "",
            preferences[stringPreferencesKey("cookie_pw")] ?: "",
            preferences[booleanPreferencesKey("is_push")] ?: false,
            preferences[booleanPreferencesKey("is_night_push")] ?: false,
            preferences[stringPreferencesKey("push_date")] ?: "",
            preferences[stringPreferencesKey("night_push_date")] ?: "",
            preferences[stringPreferencesKey("accessToken")] ?: "",
            preferences[stringPreferencesKey("refreshToken")] ?: "",
            preferences[stringPreferencesKey("cm_seq")] ?: "",
            preferences[stringPreferencesKey("firebase_installation_id")] ?: ""
        )
    }.first()

    override suspend fun saveData(key: String, value: Boolean) {
        // edit applies the change as one atomic transaction and suspends until it has been
        // persisted.
        dataStore.edit { prefs ->
            prefs[booleanPreferencesKey(key)] = value
        }
    }

    override suspend fun saveData(key: String, value: String) {
        dataStore.edit { prefs ->
            prefs[stringPreferencesKey(key)] = value
        }
    }

    /**
     * An unset key reads as false, the same as a key explicitly saved as false.
     */
    override suspend fun loadBooleanData(key: String) = dataStore.data.map { preferences ->
        preferences[booleanPreferencesKey(key)] ?: false
    }.first()

    /**
     * An unset key reads as an empty string, the same as a key saved as an empty string.
     */
    override suspend fun loadStringData(key: String) = dataStore.data.map { preferences ->
        preferences[stringPreferencesKey(key)] ?: ""
    }.first()

    /**
     * A null body, a failed cast or a request error all return an empty list, and the exception
     * itself is not logged.
     */
    override suspend fun getEventData(): List<EventData> {
        return try {
            "getEventData repository".log()
            (api.getEventData().body() as EventDataResponse).toEventDataList()
        } catch (e: Exception) {
            listOf()
        }
    }

    override suspend fun setPushData(userID: String, pushYn: String, nightPushYn: String, pushDate: String, nightPushDate: String, mallCd: String) {
        // The response is discarded; only a thrown exception reaches the caller.
        api.setPushData(userID, pushYn, nightPushYn, pushDate, nightPushDate, mallCd)
    }

    override suspend fun getKakaoUserInfo(accessToken: String): User? {
        return try {
            // The token is sent with the Bearer scheme prefix; a request error gives null, and so
            // does an empty body.
            kakaoApi.getUserInfo("Bearer $accessToken").body()
        } catch (e: Exception) {
            null
        }
    }

    override suspend fun autoLoginUserLogout(accessToken: String, deviceID: String) {
        // The constant "009" is also passed by checkAccessToken, reissueToken and saveRefreshToken
        // in the same argument position.
        api.autoLoginUserLogout(accessToken, "009", deviceID)
    }

    override suspend fun checkAccessToken(accessToken: String): AccessTokenResponse {
        return try {
            // Callers never receive null here: a null body and an exception both give the same
            // fallback AccessTokenResponse with an empty second field.
            api.checkAccessToken(accessToken, "009").body() ?: AccessTokenResponse("시스템점검", "")
        } catch (e: Exception) {
            "checkAccessToken Exception : ${e.message}".log()
            AccessTokenResponse("시스템점검", "")
        }
    }

    override suspend fun reissueToken(accessToken: String, refreshToken: String, deviceID: String): ReissueTokenResponse =
        api.reissueToken(accessToken, refreshToken, "009", deviceID).body() as ReissueTokenResponse

    override suspend fun saveRefreshToken(refreshToken: String, deviceID: String, cmSeq: String) {
        api.saveRefreshToken(refreshToken, "009", deviceID, cmSeq)
    }

    override suspend fun addCart(productID: String, poSEQs: String, userID: String, productCount: String, sessionID: String): CartData {
        // Only the data field of the CartResponse is returned.
        return (api.addCart(productID, poSEQs, userID, productCount, sessionID).body() as CartResponse).data
    }

    override suspend fun getSplashImage(): SplashResponse? {
        return try {
            (api.getSplashImage().body() as SplashResponse).run {
                // The response is kept only when result equals "SUCCESS"; any other result, a null
                // body or an exception gives null.
                if (this.result == "SUCCESS")
                    this
                else
                    null
            }
        } catch (e: Exception) {
            null
        }
    }

    override suspend fun getVersionData(): VersionData {
        return try {
            // When the body is null, the method returns the fallback VersionData("시스템점검", "000",
            // false), the same value the two catch branches return.
            if(api.getVersionData().body() == null) {
                "api.getVersionData().body() = null".log()
                VersionData("시스템점검", "000", false)
            }
            else
                (api.getVersionData().body() as VersionDataResponse).toVersionData()
        } catch (e: MalformedJsonException) {
            "getVersion malformedJsonException".log()
            // MalformedJsonException is caught separately only to log a distinct message; the
            // result matches the generic branch.
            VersionData("시스템점검", "000", false)
        } catch (e: Exception) {
            "getVersionData Exception : ${e.message}".log()
            VersionData("시스템점검", "000", false)
        }
    }

    /**
     * Calls the same endpoint as getMenuData but returns the raw MenuDataResponse without
     * converting it.
     */
    override suspend fun getDealTime(): MenuDataResponse? {
        return try {
            api.getMenuData().body().let {
                if (it != null)
                    it
                else {
                    "api.getMenuData().body() = null".log()
                    null
                }
            }
        } catch (e: MalformedJsonException) {
            "getDealTime malformedJsonException : ${e.message}".log()
            null
        } catch (e: Exception) {
            "getDealTime Exception : ${e.message}".log()
            null
        }
    }

    override suspend fun getPungSpecialPrice(userID: String): PungSpecialPriceResponse? {
        return try {
            // The fixed arguments "10" and "Y" are passed with every request; any failure,
            // including a null body failing the cast, gives null.
            api.getPungSpecialPrice("10", "Y", userID).body() as PungSpecialPriceResponse
        } catch (e: Exception) {
            null
        }
    }

    override suspend fun getPungProductExistInCart(userID: String): ExistPungInCartResponse? {
        return try {
            api.getPungProductExistInCart("Y", userID).body()
        } catch (e: Exception) {
            null
        }
    }

    override suspend fun updatePungSpecialPrice(type: String, recommendUserPrId: String, userID: String) {
        // As with setPushData, the response is ignored and errors propagate.
        api.updatePungSpecialPrice(type, recommendUserPrId, "Y", userID)
    }

    override suspend fun setZzim(productID: String, userID: String): Zzim {
        // Calls getZzim and keeps only procGbn from the response.
        return ((api.getZzim(productID, userID)).body() as ZzimResponse).run {
            Zzim(procGbn)
        }
    }

    override suspend fun getDataDogSetting(): DataDogSettingResponse? {
        return try {
            api.getDataDogSetting().body()
        } catch (e: Exception) {
            null
        }
    }

    override suspend fun getPopupData(): List<PopUpData>? {
        return try {
            // A null body gives null through the safe call, and so does an exception.
            api.getPopupData().body()?.BANNERLIST
        } catch (e: Exception) {
            null
        }
    }

    override suspend fun getViewingPungCount(erpID: String): PungCountResponse? {
        return try {
            api.getViewingPungCount(erpID).body() as PungCountResponse
        } catch (e: Exception) {
            null
        }
    }

    override suspend fun getProductDetail(productID: String, userID: String): Product? {
        return try {
            (api.getProductDetail(productID, userID).body() as ProductResponse).run {
                // A result of "FAIL" maps to null; any other result returns product, which may
                // itself be null.
                if (this.result == "FAIL") null else product
            }
        } catch (e: Exception) {
            "getProductDetail Exception : ${e.message}".log()
            null
        }
    }

    override suspend fun getPhotoReviewOne(seq: String, userID: String): PhotoReviewInfoResponse? {
        // Unlike getProductDetail there is no try/catch, so request errors and a null body throw
        // rather than returning null.
        return (api.getPhotoReviewOne(seq, userID).body() as PhotoReviewInfoResponse).run {
            if (this.result == "FAIL") null else this
        }
    }

    override suspend fun helpfulReview(seq: String, userID: String, active: String): ReviewHelpfulResponse =
        api.helpfulReview(seq, userID, active).body() as ReviewHelpfulResponse

}
