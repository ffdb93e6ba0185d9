package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.kr.lorlazo.mainapp.base.AppRepository
import co.kr.lorlazo.mainapp.base.Product
import kotlinx.coroutines.launch
import app.hybrid.UrlData

/**
 * Each request runs in viewModelScope, so it is cancelled when the ViewModel is cleared, and its
 * callback may then never run.
 */
class MainViewModel2(val repository: AppRepository) : ViewModel() {
    val timeoutSeconds: Int = 30
    var countdownSeconds: Int = 0
    var isLoading: Boolean = false
    var selectedIndex: Int = 0
    var pageIndex: Int = 1
    var pageNumber: Int = 1
    var listPage: Int = 1
    var reviewPage: Int = 1
    var qnaPage: Int = 1
    var showPopup: Boolean = false
    var isRefreshing: Boolean = false
    var isUpdateRequired: Boolean = false
    var isLoggedIn: Boolean = false
    var productName: String = ""
    var productCode: String = ""
    var selectedProduct: Product? = null
    // The option sheet's selected options (ProductCartDialogFragment).
    val cartItems: java.util.ArrayList<co.kr.lorlazo.mainapp.base.SetProduct> = java.util.ArrayList()
    var sessionId: String = ""
    var userId: String = ""
    var isButtonEnabled: Boolean = false
    var isDialogShown: Boolean = false
    val orderItems: MutableList<Any?> = java.util.ArrayList()
    var countDownTimer: android.os.CountDownTimer? = null
    var versionName: String = ""
    var versionCode: String = ""
    var pendingDialog: UrlData? = null
    var isFirstLoad: Boolean = false
    /**
     * Holds the count as text and starts at "0", so observers get a value before any load.
     */
    val cartCount: MutableLiveData<String> = MutableLiveData("0")
    var popupList: List<*>? = null
    val recentItems: MutableList<co.kr.lorlazo.mainapp.base.SelectProduct> = java.util.ArrayList()
    var isEventVisible: Boolean = false
    var isEnabled: Boolean = true
    var itemCount: Int = 0
    var savedItemCount: Int = 0
    var loginReviewPosition: Int = 0
    var cartFlag: Boolean = false
    // The product screen: the coupon anchor's flag, the folded detail's offset, the review section's state.
    @JvmField
    var couponRequested: Boolean = false
    @JvmField
    var prDetailScroll: Int = 0
    @JvmField
    var reviewState: Int = 0
    // The product page's section tops (ProductIntSetter), which the sticky tabs follow (TabSyncCoroutine).
    @JvmField
    var tabTop: Int = 0
    @JvmField
    var firstSectionTop: Int = 0
    @JvmField
    var secondSectionTop: Int = 0
    @JvmField
    var thirdSectionTop: Int = 0
    // The related products' bar (StickyBarCoroutine) shows while it is enabled or allowed and has items.
    @JvmField
    var bottomBarEnabled: Boolean = false
    @JvmField
    var bottomBarAllowed: Boolean = false
    @JvmField
    var bottomBarItems: List<Any?> = emptyList()
    // Set from a returning screen's "reLogin" (ProductResultCallback).
    var reLogin: Boolean = false
    // The timer banners' pending offer (CartCountDownTimer clears it when a banner's time is up).
    @JvmField
    var pendingData: Any? = null
    @JvmField
    var pendingUserName: String = ""
    @JvmField
    var pendingSource: String = ""
    /**
     * The product count is passed as a string here, while modifyCartItem takes an Int count.
     */
    fun addToCart(productID: String, productCount: String, sessionID: String, result: ((Any?) -> Any?)?) {
        viewModelScope.launch { AddCartTask(this@MainViewModel2, { result?.invoke(it) }, productID, productCount, sessionID)() }
    }

    fun loadOrder(seq: String, result: ((Any?) -> Any?)?) {
        viewModelScope.launch { couponLoader(seq) { result?.invoke(it) } }
    }

    /**
     * This callback takes two values, unlike the single-value callbacks of the other requests.
     */
    @Suppress("UNCHECKED_CAST")
    fun checkPungProduct(productID: String, result: ((List<co.kr.lorlazo.mainapp.base.DownCoupon>, List<co.kr.lorlazo.mainapp.base.UseCoupon>) -> Any?)?) {
        viewModelScope.launch { couponListLoader(productID) { down, use -> result?.invoke(down as List<co.kr.lorlazo.mainapp.base.DownCoupon>, use as List<co.kr.lorlazo.mainapp.base.UseCoupon>) } }
    }

    fun checkAccessToken(accessToken: String, result: ((Any?) -> Any?)?) {
        viewModelScope.launch { result?.invoke(repository.checkAccessToken(accessToken)) }
    }

    fun modifyCartItem(productID: String, action: Int, cnt: Int, userID: String, result: ((Any?) -> Any?)?) {
        viewModelScope.launch { photoReviewLoader(productID, action, cnt, userID) { result?.invoke(it) } }
    }

    fun loadReviewInfo(seq: String, userID: String, result: ((Any?) -> Any?)?) {
        viewModelScope.launch { photoReviewOneLoader(seq, userID) { result?.invoke(it) } }
    }

    fun loadEvents(result: ((Any?) -> Any?)?) {
        viewModelScope.launch { userDataLoader { result?.invoke(it) } }
    }

    fun loadPungSpecialPrice(spgPid: String?, result: ((Any?) -> Any?)?) {
        viewModelScope.launch { pungSpecialPriceLoader(spgPid ?: "") { result?.invoke(it) } }
    }

    fun checkPungExistInCart(pid: String?, result: ((Any?) -> Any?)?) {
        viewModelScope.launch { StringDataTask(this@MainViewModel2, { result?.invoke(it) }, pid ?: "").execute() }
    }

    /**
     * No callback is taken, so callers cannot tell when the write finishes.
     */
    fun saveStringData(sid: String?, value: String) {
        viewModelScope.launch { saveDataAction(sid ?: "", value) }
    }

    /** The review whose helpful mark HelpfulReviewHandler changed last. */
    val helpfulReview = MutableLiveData<String>()

    private val reviewObservers = mutableListOf<androidx.lifecycle.Observer<String>>()

    /** The review rows' observer of the helpful marks: it runs at once and again on each change. */
    fun observeReview(observer: () -> Unit) {
        observer()
        val reviewObserver = androidx.lifecycle.Observer<String> { observer() }
        reviewObservers.add(reviewObserver)
        helpfulReview.observeForever(reviewObserver)
    }

    override fun onCleared() {
        reviewObservers.forEach { helpfulReview.removeObserver(it) }
        reviewObservers.clear()
        super.onCleared()
    }

    /** The Kakao user of an access token (Kakao's /v2/user/me), for the sub page's Kakao connect. */
    fun requestKakaoUser(accessToken: String, result: ((Any?) -> Any?)?) {
        viewModelScope.launch { result?.invoke(repository.getKakaoUserInfo(accessToken)) }
    }

    fun loadPreference(key: String, result: ((Any?) -> Any?)?) {
        viewModelScope.launch { BooleanDataTask(this@MainViewModel2, { result?.invoke(it) }, key).execute() }
    }

    /** The member's pung-offer cart deadline ("HH:mm"), or null without one (ProductCallbackHandler 4). */
    suspend fun fetchCartEndDate(userID: String): String? {
        var endTime: String? = null
        pungInCartChecker(userID) { endTime = it }
        return endTime
    }

    /** A used coupon's applicable products: the coupon-products page, opened through the coupon sheet's link. */
    fun loadApplyProducts(cpsNo: String, endDate: String, dialog: app.cart.CouponListDialog) {
        dialog.showApplyProducts("CPS_NO=$cpsNo&USE_END_DT=$endDate")
    }

    fun saveBooleanData(sid: String?, key: Boolean) {
        viewModelScope.launch { SaveFlagTask(this@MainViewModel2, sid ?: "", key).execute() }
    }
}
