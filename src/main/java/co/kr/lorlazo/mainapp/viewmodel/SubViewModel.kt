/*
 * Holds ordering, cart, coupon, payment and paging state for sub screens, and hands each request
 * to a top-level function launched on viewModelScope with this instance. The wrappers only start
 * work and return. None of them touches the state fields, so the flags and lists here are left to
 * other code to update.
 */
package co.kr.lorlazo.mainapp.viewmodel

import Q5.ProductCallback
import Q5.ResultCallback
import X0.Request
import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import b1.CouponCallback
import c1.fetchCartData
import c1.fetchCouponsData
import c1.fetchOrderBySeqData
import c1.fetchOrderHistoryData
import c1.fetchPaymentData
import c1.fetchProductDetailData
import c1.fetchSubListData
import c1.requestOrderData
import c1.saveFlagData
import c1.saveStringData
import c1.submitProductData
import co.kr.lorlazo.mainapp.base.AppRepository
import co.kr.lorlazo.mainapp.base.Product
import kotlinx.coroutines.launch
import java.util.ArrayList

class SubViewModel(val repository: AppRepository) : ViewModel() {

var isOrderRequested = false
var isCartLoaded = false
var isPaymentLoaded = false
var isCouponLoaded: Boolean = false

var sessionToken: String = ""
/**
 * Fixed at 30, while pageNumber and totalPage both start at 1.
 */
val pageSize = 30
var pageNumber = 1
var filterType = 1
var categoryId = 1
var sortOrder = 1
var totalPage = 1

val pendingList = ArrayList<Any>()

var countDownTimer: CountDownTimer? = null
var quantityLimit = 0
var statusCode = 0
var isSubscribed = false

/**
 * Starts at 0 and is exposed read-only as liveData, so only this class can set it through
 * _liveData.
 */
private val _liveData = MutableLiveData(0)
val liveData: LiveData<Int> get() = _liveData

var pageIndex = 0
var isFirstPage = true

val historyList = ArrayList<Any>()

var sessionId = ""
var isDetailLoaded: Boolean = false
var isHistoryLoaded = false
val orderList = ArrayList<Any>()

var isSubListLoaded = false
var seq = ""
var userId = ""

var productId = ""
var productCount = ""

var selectedProduct: Product? = null
var sessionJob: Request? = null

var isTimerRunning = false

private val selectedList = ArrayList<Any>()

/**
 * The productId, productCount and sessionId parameters shadow the fields of the same names. They
 * go straight to requestOrderData and are not stored here.
 */
fun requestOrder(productId: String, productCount: String, sessionId: String, callback: ResultCallback) {
	viewModelScope.launch { requestOrderData(this@SubViewModel,callback, productId, productCount, sessionId) }
}

fun fetchOrderBySeq(seq: String, callback: ResultCallback) {
	viewModelScope.launch { fetchOrderBySeqData(callback, this@SubViewModel, seq) }
}

	fun fetchProductDetail(productId: String, callback: ProductCallback) {
		viewModelScope.launch { fetchProductDetailData(this@SubViewModel, productId, callback) }
	}

	/**
	 * userId here is the argument, not the userId field, and limit and quantity pass through
	 * unchanged.
	 */
	fun submitProduct(productId: String, limit: Int, quantity: Int, userId: String, callback: ResultCallback) {
		viewModelScope.launch { submitProductData(callback, this@SubViewModel, productId, limit, quantity, userId) }
	}

	fun fetchOrderHistory(seq: String, userId: String, callback: ResultCallback) {
		viewModelScope.launch { fetchOrderHistoryData(callback, this@SubViewModel, seq, userId) }
	}

	fun fetchSubList(callback: ResultCallback) {
		viewModelScope.launch { fetchSubListData(callback, this@SubViewModel) }
	}

	fun fetchCoupons(userId: String, callback: CouponCallback) {
		viewModelScope.launch { fetchCouponsData(this@SubViewModel, userId, callback) }
	}

	/**
	 * fetchCart and fetchPayment take the user id as an argument rather than reading the userId
	 * field.
	 */
	fun fetchCart(userId: String, callback: ResultCallback) {
		viewModelScope.launch { fetchCartData(callback, this@SubViewModel, userId) }
	}

	fun fetchPayment(userId: String, callback: ResultCallback) {
		viewModelScope.launch { fetchPaymentData(callback, this@SubViewModel, userId) }
	}

	fun saveString(key: String, value: String) {
		viewModelScope.launch { saveStringData(this@SubViewModel, key, value) }
	}

	fun saveFlag(key: String, value: Boolean) {
		viewModelScope.launch { saveFlagData(this@SubViewModel, key, value) }
	}
	}
