package app.cart

import androidx.recyclerview.widget.RecyclerView
import co.kr.lorlazo.mainapp.base.DownCoupon

/** What shows a coupon's applicable products when its row asks (the coupon sheet). */
interface CouponListHost {
    fun showApplyProduct(coupon: DownCoupon, holder: RecyclerView.ViewHolder)
}
