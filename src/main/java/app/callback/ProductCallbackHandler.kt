/*
 * One callback type that serves many unrelated jobs on a ProductActivity, picking its behaviour by
 * the caseId fixed at construction and casting the single argument to the type that case expects.
 * A wrong argument type therefore fails with a ClassCastException. The cases cover the cart badge,
 * saving and restoring page positions, reacting to login state, the pung cart countdown, the
 * viewer-count banner, loading URLs into the web view and sending add-to-cart analytics. Handlers
 * chain by creating new instances with other case ids. Case 3 passes case 6 to
 * checkPungExistInCart. Case 4 feeds the fetched cart end date into case 8. resetProductLayout
 * hands case 4 to loadEvents.
 */
package app.callback

import android.view.View
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import co.ab180.airbridge.Airbridge
import co.kr.lorlazo.mainapp.base.Const
import co.kr.lorlazo.mainapp.base.UserData
import co.kr.lorlazo.mainapp.base.addComma
import co.kr.lorlazo.mainapp.base.isPungCartTimerShow
import co.kr.lorlazo.mainapp.base.log
import co.kr.lorlazo.mainapp.base.toast
import co.kr.lorlazo.mainapp.view.ProductActivity
import app.cart.BannerAdapter
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ProductCallbackHandler(val activity: ProductActivity, val caseId: Int)
  : Function1<Any?, Unit> {
  override fun invoke(p1: Any?) {
    when (caseId) {
      0 -> {
        // A null or empty count shows "0". A numeric string below 100 is shown as given, so "42"
        // stays "42", while "150" becomes "99+". A non-numeric string makes parseInt throw
        // NumberFormatException.
        val it = p1 as String?
        if (it.isNullOrEmpty()) {
          (activity.binding.header.cartCount as TextView).text = "0"
        } else {
          (activity.binding.header.cartCount as TextView).text =
              if (Integer.parseInt(it) < 100) it.toString() else "99+"
        }
      }
      1 -> {
        // Cases 1, 2, 5, 12, 13 and 14 all store the received value in a ViewModel field and then
        // scroll vertically to that same value. The stored number is therefore also used as a y
        // offset in pixels.
        var reviewPageIndex = p1 as Int
        activity.viewModel.reviewPage = reviewPageIndex
        activity.binding.scrollView.scrollTo(0, activity.viewModel.reviewPage)
      }
      2 -> {
        var pageIndex = p1 as Int
        activity.viewModel.pageNumber = pageIndex
        activity.binding.scrollView.scrollTo(0, activity.viewModel.pageNumber)
      }
      3 -> {
        var userData = p1 as UserData
        if (userData.isLogin) {
          // After a login, the cart is checked with a case 6 handler, which only casts the result.
          // The activity is then recreated so it is rebuilt in its logged-in state.
          activity.viewModel.checkPungExistInCart("cart_count", ProductCallbackHandler(activity,6))
          activity.recreate()
        }
      }
      4 -> {
        val userData = p1 as UserData
        if (userData.isLogin.not()) {
          // A guest's cart is kept under this device's installation id (the auto-login's DEVICE_ID).
          activity.viewModel.sessionId = userData.fiId
          // Guests skip the cart-deadline fetch and go straight to the product detail.
          activity.loadProductDetail()
        } else {
          val viewModel = activity.viewModel
          val userID = userData.userID
          val onEndDate = ProductCallbackHandler(activity, 8)
          // The fetch runs in viewModelScope, so it is cancelled if the ViewModel is cleared. The
          // end date it returns, which may be null, is passed to case 8.
          viewModel.viewModelScope.launch {
            onEndDate(viewModel.fetchCartEndDate(userID))
          }
        }
      }
      5 -> {
        var listPageIndex = p1 as Int
        activity.viewModel.listPage = listPageIndex
        activity.binding.scrollView.scrollTo(0, activity.viewModel.listPage)
      }
      6 -> {
        p1 as String
      }
      7 -> {
        var isOwnList = p1 as Boolean
        // Only when the list is not the user's own does the handler set showPopup and leave for
        // the home URL.
        if (isOwnList.not()) {
          activity.viewModel.showPopup = true
          activity.openUrl(Const.HOME_URL)
        }
      }
      8 -> {
        // The product detail loads in every case; a pung cart deadline also runs its timer in the cart bar.
        var endDate = p1 as String?
        if (endDate == null) {
          activity.loadProductDetail()
        } else if (isPungCartTimerShow(activity).not()) {
          activity.loadProductDetail()
        } else if (activity.binding.header.cartLayout.visibility == View.VISIBLE) {
          log("startCartTimer endDate : $endDate")
          // The previous timer is cancelled before it is replaced, so two countdowns never update
          // the bar at once.
          activity.viewModel.countDownTimer?.cancel()
          val c = Calendar.getInstance()
          val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
          val formatDate = sdf.format(c.time)
          val sdf2 = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
          // endDate holds only a time of day, so today's date is put in front of it. For example,
          // "18:30" becomes today's date followed by " 18:30". A string that does not match
          // "HH:mm" makes parse throw ParseException.
          val endDateTime = formatDate+" "+endDate
          val endDateParse = sdf2.parse(endDateTime)
          // Suppose it is 18:00 now and endDate is "18:30". Then remainingTime is 1,800,000 ms. If
          // endDate is "17:00", the value is negative.
          val remainingTime = endDateParse.time - System.currentTimeMillis()
          activity.viewModel.countDownTimer = ProductCountdownTimer(remainingTime, activity, endDateParse, 0)
          // The timer is always constructed first. When the deadline has already passed, it is
          // dropped here and the bar is hidden, so the let block below does nothing.
          if (remainingTime <= 0) {
            activity.viewModel.countDownTimer = null
            activity.binding.cartTimerBar.container.visibility = View.GONE
          }
          activity.viewModel.countDownTimer?.let {
            it.start()
            activity.binding.cartTimerBar.container.visibility = View.VISIBLE
          }
          activity.loadProductDetail()
        } else {
          activity.loadProductDetail()
        }
      }
      9 -> {
        var count = p1 as Int
        log("getViewingPungCount = $count")
        if (count > 0) {
          // Each call appends one more line to orderItems, so the lines build up across calls. A
          // count of zero or less adds nothing and disables the button.
          activity.viewModel.orderItems.add(addComma(count)+"명이 입맛을 다셔요!")
          activity.viewModel.isButtonEnabled = true
        } else {
          activity.viewModel.isButtonEnabled = false
        }
        // The banner adapter is reset on every call. It flips only when there are at least two
        // lines; a single line stays still.
        if (activity.viewModel.orderItems.isNotEmpty() && activity.viewModel.orderItems.size > 0) {
          activity.binding.rollingLayout.setAdapter(BannerAdapter(activity.viewModel.orderItems))
          if (activity.viewModel.orderItems.size > 1) {
            activity.binding.rollingLayout.startFlipping()
          } else {
            activity.binding.rollingLayout.stopFlipping()
          }
        }
      }
      10 -> {
        var it = p1 as String
        // An empty URL is ignored. Cases 10 and 15 behave the same.
        if (it.isNotEmpty()) {
          activity.binding.webView.loadUrl(it)
        }
      }
      11 -> {
        val userData = p1 as UserData
        if (activity.viewModel.recentItems.isNotEmpty()) {
          // Analytics are sent only for a guest who has a session id or for a logged-in user. With
          // nothing selected, a toast is shown instead.
          if (activity.viewModel.sessionId.isNotEmpty() || userData.isLogin) {
            var count = 0
            activity.updateSelectedCount(count)
            // Each selected item becomes one product map with its code, KRW currency, quantity,
            // price and name.
            val selectProducts = activity.viewModel.recentItems.map {
              val pbCode = it.product.PB_CODE
              mapOf(
                "productID" to pbCode,
                "currency" to "KRW",
                "quantity" to it.count,
                "price" to it.product.PRICE,
                "name" to it.product.RLT_PB_NM,
              )
            }
            // totalQuantity is the sum of the item counts. For example, two items with counts 2
            // and 3 report 5.
            Airbridge.trackEvent(
              "airbridge.ecommerce.product.addedToCart",
              mapOf(
                "currency" to "KRW",
                "products" to selectProducts,
                "totalQuantity" to activity.viewModel.recentItems.sumOf { it.count }
              ),
              null
            )
          }
        } else {
          activity.toast("선택된 상품이 없습니다.")
        }
      }
      12 -> {
        var listPageIndex = p1 as Int
        activity.viewModel.listPage = listPageIndex
        activity.binding.scrollView.scrollTo(0, activity.viewModel.listPage)
      }
      13 -> {
        var pageIndex = p1 as Int
        activity.viewModel.pageNumber = pageIndex
        activity.binding.scrollView.scrollTo(0, activity.viewModel.pageNumber)
      }
      14 -> {
        var reviewPage = p1 as Int
        activity.viewModel.reviewPage = reviewPage
        activity.binding.scrollView.scrollTo(0, activity.viewModel.reviewPage)
      }
      15 -> {
        var it = p1 as String
        if (it.isNotEmpty()) {
          activity.binding.webView.loadUrl(it)
        }
      }
      16 -> {
        var url = p1 as String
        activity.openUrl(url)
      }
      17 -> {
        // Cases 17 to 28, and any other caseId including negative ones, only store the value and
        // never scroll. They cycle through pageIndex, listPage, pageNumber, reviewPage and
        // qnaPage, and the else branch sets pageNumber.
        activity.viewModel.pageIndex = p1 as Int
      }
      18 -> {
        activity.viewModel.listPage = p1 as Int
      }
      19 -> {
        activity.viewModel.pageNumber = p1 as Int
      }
      20 -> {
        activity.viewModel.reviewPage = p1 as Int
      }
      21 -> {
        activity.viewModel.qnaPage = p1 as Int
      }
      22 -> {
        activity.viewModel.pageIndex = p1 as Int
      }
      23 -> {
        activity.viewModel.listPage = p1 as Int
      }
      24 -> {
        activity.viewModel.pageNumber = p1 as Int
      }
      25 -> {
        activity.viewModel.reviewPage = p1 as Int
      }
      26 -> {
        activity.viewModel.qnaPage = p1 as Int
      }
      27 -> {
        activity.viewModel.pageIndex = p1 as Int
      }
      28 -> {
        activity.viewModel.listPage = p1 as Int
      }
      else -> {
        activity.viewModel.pageNumber = p1 as Int
      }
    }
  }

  /** The coupon sheet's host: 2 while the pung cart deadline shows in the cart bar, 1 for the plain product layout. */
  fun getPunglView(): Int = if (activity.binding.cartTimerBar.container.visibility == View.VISIBLE) 2 else 1

  /** Lays the product out again with its cart deadline (case 4: the timer, then the detail). */
  fun resetProductLayout() = activity.viewModel.loadEvents(ProductCallbackHandler(activity, 4))

  /** Lays the product out again from its detail (the coupons downloaded change it). */
  fun setProductLayout() = activity.loadProductDetail()
}
