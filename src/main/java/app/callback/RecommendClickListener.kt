/*
 * Handles clicks on a related product's add, minus and plus controls. The behaviour is chosen by
 * the constructor: the first constructor fixes mode 0, and the second takes mode as a parameter.
 * Each click changes the adapter's checked flags, selectedCount and totalPrice, the shared count
 * IntRef and activity.viewModel.recentItems, then reports the new totals through
 * onSelectionChanged. Views are updated directly through the holder's binding instead of through
 * adapter notifications.
 */
package app.callback

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog.ConfirmCallback
import co.kr.lorlazo.mainapp.base.SelectProduct
import co.kr.lorlazo.mainapp.base.showAlert
import co.kr.lorlazo.mainapp.view.ProductActivity
import kotlin.jvm.internal.Ref

/**
 * 연관 상품 항목의 버튼 클릭 처리.
 * mode 0: 담기, 1: 수량 감소, 2: 수량 증가
 */
class RecommendClickListener : View.OnClickListener {
    /**
     * 0 adds the item and 1 decrements. Any other value runs the else branch and increments.
     */
    val mode: Int
    val activity: ProductActivity
    val adapter: RecommendAdapter
    val position: Int
    val holder: ReviewViewHolder
    /**
     * This IntRef is the same object held by the sibling listeners from the same bind.
     */
    val count: Ref.IntRef

    /**
     * Used for the add button; always sets mode 0.
     */
    constructor(activity: ProductActivity, adapter: RecommendAdapter, position: Int, holder: ReviewViewHolder, count: Ref.IntRef) {
        this.mode = 0
        this.activity = activity
        this.adapter = adapter
        this.position = position
        this.holder = holder
        this.count = count
    }

    constructor(count: Ref.IntRef, adapter: RecommendAdapter, position: Int, holder: ReviewViewHolder, activity: ProductActivity, mode: Int) {
        this.mode = mode
        this.count = count
        this.adapter = adapter
        this.position = position
        this.holder = holder
        this.activity = activity
    }

    override fun onClick(view: View) {
        when (this.mode) {
            // Adding logs an "item_recommend" analytics event with the product code and starts the
            // row at count 1. For example, selectedCount 0 and totalPrice 0 with PRICE 12,000
            // become 1 and 12,000.
            0 -> {
                val bundle = Bundle()
                bundle.putString("item_list_id", "detail")
                bundle.putString("item_list_name", "상품 상세 연관상품 추천")
                val listItems = this.adapter.data
                bundle.putString("item_id", listItems[this.position].PB_CODE)
                this.activity.firebaseAnalytics.logEvent("item_recommend", bundle)
                this.adapter.checked[this.position] = true
                val binding = this.holder.binding
                (binding.addButton as TextView).visibility = View.GONE
                // The count is reset to 1 whatever the shared ref held before.
                this.count.element = 1
                (binding.countText as TextView).text = 1.toString()
                (binding.countLayout as ConstraintLayout).visibility = View.VISIBLE
                this.adapter.selectedCount++
                val totalPrice = this.adapter.totalPrice
                this.adapter.totalPrice = listItems[this.position].PRICE.toInt() + totalPrice
                // A new entry is appended on each add. Lookups elsewhere use the first entry with
                // the same PB_CODE.
                this.activity.viewModel.recentItems.add(SelectProduct(listItems[this.position], 1))
                this.adapter.onSelectionChanged.invoke(this.adapter.selectedCount, this.adapter.totalPrice, this.adapter.selected)
                return
            }
            1 -> {
                val listSelected = this.adapter.selected
                val onSelectionChanged = this.adapter.onSelectionChanged
                val listItems = this.adapter.data
                val current = this.count.element
                // Above 1, the count drops by one and one unit PRICE is subtracted, while
                // selectedCount stays the same. For example, count 3 with PRICE 5,000 and total
                // 15,000 becomes count 2 and total 10,000.
                if (current != 1) {
                    this.count.element = current - 1
                    val newCount = this.count.element
                    (this.holder.binding.countText as TextView).text = newCount.toString()
                    this.adapter.totalPrice -= listItems[this.position].PRICE.toInt()
                    val selectProduct = this.activity.viewModel.recentItems.firstOrNull {
                        it.product.PB_CODE == listItems[this.position].PB_CODE
                    }
                    if (selectProduct != null) {
                        selectProduct.count = selectProduct.count - 1
                    }
                    onSelectionChanged.invoke(this.adapter.selectedCount, this.adapter.totalPrice, listSelected)
                    return
                }
                // Minus at count 1 removes the row from the selection. The row is unchecked, the
                // add button returns, the last unit price is subtracted, and every recentItems
                // entry with this PB_CODE is removed.
                this.adapter.checked[this.position] = false
                (this.holder.binding.countLayout as ConstraintLayout).visibility = View.GONE
                (this.holder.binding.addButton as TextView).visibility = View.VISIBLE
                this.adapter.selectedCount--
                this.adapter.totalPrice -= listItems[this.position].PRICE.toInt()
                this.activity.viewModel.recentItems.removeAll(ProductCodeMatcher(this.adapter, this.position))
                onSelectionChanged.invoke(this.adapter.selectedCount, this.adapter.totalPrice, listSelected)
                return
            }
            else -> {
                // At 999 or more, an increment click does nothing.
                if (this.count.element < 999) {
                    val listItems = this.adapter.data
                    val limitStockCnt = listItems[this.position].limitStockCnt
                    val productActivity = this.activity
                    // When the count has reached limitStockCnt, an alert naming the limit is shown
                    // and the count stays unchanged. For example, with limit 3 and count 3, an
                    // alert appears.
                    if (limitStockCnt != null) {
                        val limit = limitStockCnt.toInt()
                        if (limit == this.count.element) {
                            val message = "최대 " + limit + "개 까지 구매 가능한 상품입니다."
                            val confirmCallback = ConfirmCallback(5)
                            showAlert(productActivity, null, message, Pair("확인", confirmCallback))
                            return
                        }
                    }
                    val leftStockCnt = listItems[this.position].leftStockCnt
                    // A null leftStockCnt puts no stock bound on the increment. When it equals the
                    // count, for example stock 4 at count 4, the click silently does nothing.
                    if (leftStockCnt == null || leftStockCnt.toInt() != this.count.element) {
                        // Pre-increment writes back into the shared ref, so the minus listener
                        // sees the new value.
                        val newCount = ++this.count.element
                        (this.holder.binding.countText as TextView).text = newCount.toString()
                        val totalPrice = this.adapter.totalPrice
                        this.adapter.totalPrice = listItems[this.position].PRICE.toInt() + totalPrice
                        val selectProduct = productActivity.viewModel.recentItems.firstOrNull {
                            it.product.PB_CODE == listItems[this.position].PB_CODE
                        }
                        if (selectProduct != null) {
                            selectProduct.count = selectProduct.count + 1
                        }
                        this.adapter.onSelectionChanged.invoke(this.adapter.selectedCount, this.adapter.totalPrice, this.adapter.selected)
                        return
                    }
                }
                // All blocked increments end here without changing any state.
                return
            }
        }
    }
}
