/*
 * Binds the coupons the user already owns into rows of ItemCouponUseBinding, with a kind fixed per
 * adapter choosing the holder. Kind 0 creates BannerHolderF rows and any other kind BannerHolderH
 * rows. onBindViewHolder casts back to the same holder type, which holds because kind never
 * changes after construction. The flags IS_APP, IS_TODAY, MC_NEW_JOIN, CM_GRD_NM and
 * applyProductView each set their views both visible and gone, so a recycled row keeps no earlier
 * coupon's markers. Tapping couponItemClickView asks the fragment's viewModel to load the products
 * the coupon applies to.
 */
package app.cart

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import co.kr.lorlazo.mainapp.base.UseCoupon
import co.kr.lorlazo.mainapp.base.convertDateForm
import databinding.ItemCouponUseBinding

class UseCouponAdapter(val fragment: CouponListDialog, val items: List<UseCoupon>, val kind: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Both kinds report items.size; an empty list gives no rows.
     */
    override fun getItemCount(): Int {
        return when(kind){
            0 -> items.size
            else -> items.size
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder
    {
        return when(kind){
            // The holder class must match the cast in onBindViewHolder for the same kind, or
            // binding throws.
            0 -> return BannerHolderF(this, ItemCouponUseBinding.inflate(LayoutInflater.from(parent.context), parent))
            else -> return BannerHolderH(this, ItemCouponUseBinding.inflate(LayoutInflater.from(parent.context), parent))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(kind){
            0 -> {
                holder as BannerHolderF
                val item = items[position]
                // The today label shows only for IS_APP "Y"; the MC_APPLY_CD "01" case hides it
                // like any other value.
                if(item.IS_APP == "Y"){
                    holder.binding.couponUseTodayTextView.visibility = View.VISIBLE
                } else if(item.MC_APPLY_CD == "01"){
                    holder.binding.couponUseTodayTextView.visibility = View.GONE
                } else {
                    holder.binding.couponUseTodayTextView.visibility = View.GONE
                }
                holder.binding.run {
                    // couponBadge shows MC_AMT as given, and the same value picks the min/max
                    // format below.
                    couponBadge.text = item.MC_AMT
                    if(item.MEMO.isNullOrEmpty()){ // 서버에 MEMO가 없는 경우 MC_NM를 표시
                        couponTitle.text = item.MC_NM }
                    else {
                        couponTitle.text = item.MEMO
                    }

                    // A won-only amount such as "5000원" shows MIN_TXT alone. "10%", an amount with
                    // both "원" and "%", or a null or empty MC_AMT shows "MIN_TXT / MAX_TXT".
                    if(item.MC_AMT.isNullOrEmpty()) {
                        couponMinMax.text = "${item.MIN_TXT} / ${item.MAX_TXT}"
                    } else {
                        if(item.MC_AMT.contains("원") && !item.MC_AMT.contains("%")) {
                            couponMinMax.text = item.MIN_TXT
                        } else {
                            couponMinMax.text = "${item.MIN_TXT} / ${item.MAX_TXT}"
                        }
                    }

                    couponDate.text = item.USE_END_DT_TXT
                    // With no restriction, couponTime is cleared so a reused row shows no
                    // earlier text.
                    if(!item.couponUsageRestriction.isNullOrEmpty()){
                        couponTime.text = item.couponUsageRestriction
                    } else {
                        couponTime.text = ""
                    }
                    if (item.IS_TODAY == "Y") {
                        todayCoupon.visibility = View.VISIBLE
                        todayBackground.visibility = View.VISIBLE
                    } else {
                        todayCoupon.visibility = View.GONE
                        todayBackground.visibility = View.GONE
                    }
                    if (item.MC_NEW_JOIN == "Y") {
                        couponJoin.visibility = View.VISIBLE
                    } else {
                        couponJoin.visibility = View.GONE
                    }
                    // Only null hides the brand; an empty CM_GRD_NM still makes couponBrand
                    // visible with no text.
                    if (item.CM_GRD_NM != null) {
                        couponBrand.text = item.CM_GRD_NM
                        couponBrand.visibility = View.VISIBLE
                    } else{
                        couponBrand.visibility = View.GONE
                    }
                    // 쿠폰 장수 처리
                    if(item.EACH_LIMIT_QTY > 0){
                        // With EACH_LIMIT_QTY 3 this reads "3장 다운로드 완료"; zero or a negative count
                        // drops the number.
                        couponLimit.text = "${item.EACH_LIMIT_QTY}장 다운로드 완료"
                    } else {
                        couponLimit.text = "다운로드 완료"
                    }


                    val bindingRoot = couponItemClickView

                    // The tap target is shown and given a listener only for applyProductView "Y";
                    // null, empty or any other value hides it. The listener is not cleared when
                    // hidden, but a GONE view receives no taps.
                    if(!item.applyProductView.isNullOrEmpty()) {
                        if(item.applyProductView == "Y"){
                            bindingRoot.visibility = View.VISIBLE
                            holder.binding.couponItemClickView.setOnClickListener{
                                // The request takes the coupon's CPS_NO as text and USE_END_DT run
                                // through convertDateForm with "yyyyMMdd" as both patterns. It
                                // also takes the fragment reached through holder.owner.
                                fragment.viewModel.loadApplyProducts(item.CPS_NO.toString(), item.USE_END_DT.convertDateForm("yyyyMMdd","yyyyMMdd"), holder.owner.fragment)
                                }
                        } else {
                            bindingRoot.visibility = View.GONE
                        }
                    } else {
                        bindingRoot.visibility = View.GONE
                    }

                }
            }
            else -> {
                // Any kind other than 0 binds the same fields in the same way, except couponTime.
                // Its text is set only when a restriction exists, and it is hidden below on every
                // bind.
                holder as BannerHolderH
                val item = items[position]
                if(item.IS_APP == "Y"){
                    holder.binding.couponUseTodayTextView.visibility = View.VISIBLE
                } else if(item.MC_APPLY_CD == "01"){
                    holder.binding.couponUseTodayTextView.visibility = View.GONE
                } else {
                    holder.binding.couponUseTodayTextView.visibility = View.GONE
                }
                holder.binding.run {
                    couponBadge.text = item.MC_AMT
                    if(item.MEMO.isNullOrEmpty()){ // 서버에 MEMO가 없는 경우 MC_NM를 표시
                        couponTitle.text = item.MC_NM }
                    else {
                        couponTitle.text = item.MEMO
                    }
                    if(item.MC_AMT.isNullOrEmpty()) {
                        couponMinMax.text = "${item.MIN_TXT} / ${item.MAX_TXT}"
                    } else {
                        if(item.MC_AMT.contains("원") && !item.MC_AMT.contains("%")) {
                            couponMinMax.text = item.MIN_TXT
                        } else {
                            couponMinMax.text = "${item.MIN_TXT} / ${item.MAX_TXT}"
                        }
                    }

                    couponDate.text = item.USE_END_DT_TXT
                    // With no restriction the old text stays, but it does not show, as couponTime
                    // is set to GONE a few lines down.
                    if(!item.couponUsageRestriction.isNullOrEmpty()){
                        couponTime.text = item.couponUsageRestriction
                    }
                    if (item.IS_TODAY == "Y") {
                        todayCoupon.visibility = View.VISIBLE
                        todayBackground.visibility = View.VISIBLE
                    } else {
                        todayCoupon.visibility = View.GONE
                        todayBackground.visibility = View.GONE
                    }
                    if (item.MC_NEW_JOIN == "Y") {
                        couponJoin.visibility = View.VISIBLE
                    } else {
                        couponJoin.visibility = View.GONE
                    }
                    if (item.CM_GRD_NM != null) {
                        couponBrand.text = item.CM_GRD_NM
                        couponBrand.visibility = View.VISIBLE
                    } else{
                        couponBrand.visibility = View.GONE
                    }
                    // 쿠폰 장수 처리
                    if(item.EACH_LIMIT_QTY  > 0){
                        couponLimit.text = "${item.EACH_LIMIT_QTY}장 다운로드 완료"
                    } else {
                        couponLimit.text = "다운로드 완료"
                    }


                    val bindingRoot = couponItemClickView
                    // Hidden for every row of this kind, whatever couponUsageRestriction holds.
                    couponTime.visibility = View.GONE
                    if(!item.applyProductView.isNullOrEmpty()) {
                        // Same rule as kind 0: shown with a listener only for applyProductView
                        // "Y".
                        if(item.applyProductView == "Y"){
                            bindingRoot.visibility = View.VISIBLE
                            holder.binding.couponItemClickView.setOnClickListener{
                                fragment.viewModel.loadApplyProducts(item.CPS_NO.toString(), item.USE_END_DT.convertDateForm("yyyyMMdd","yyyyMMdd"), holder.owner.fragment)
                            }
                        } else {
                            bindingRoot.visibility = View.GONE
                        }
                    } else {
                        bindingRoot.visibility = View.GONE
                    }

                }
            }
        }

    }
}
