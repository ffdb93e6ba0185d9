/*
 * Routes taps in the cart sheet by the method code fixed at construction. Code 0 validates the
 * adapter's selectedOptions and hands them to the fragment's listener. Codes 1 and 2 toggle the
 * option and additional-option panels. Any other code logs and closes the sheet. Every path reads
 * or changes state owned by cartFragment (its adapter, binding and panel helpers), so that
 * fragment's views must already exist when a tap arrives.
 */
package app.cart

import app.dialog.ConfirmCallback
import android.view.View
import co.kr.lorlazo.mainapp.base.expand2
import co.kr.lorlazo.mainapp.base.log
import co.kr.lorlazo.mainapp.base.showAlert
import co.kr.lorlazo.mainapp.base.toast

class CartClickListener(val cartFragment: ProductCartDialogFragment, val method: Int) :
    View.OnClickListener {
  override fun onClick(v: View?) {
    when (method) {
      0 -> {
        // An empty selection only shows a toast; the sheet stays open and nothing reaches the
        // listener.
        if (cartFragment.cartAdapter.selectedOptions.size == 0) toast(
          cartFragment.requireContext(),
          "상품을 선택해주세요"
        )
        else {
          // The all-additional check runs only for products that have additional options;
          // otherwise any non-empty selection goes straight through.
          if (!cartFragment.product.additionalOptionPrList.isNullOrEmpty()) {
            val listAll = cartFragment.cartAdapter.selectedOptions
            // Only additional options selected: they cannot be bought alone.
            if (listAll.all { it.isAdditionalOption } && listAll.any { it.isAdditionalOption })
              showAlert(
                cartFragment.requireContext(),
                message = "선택상품만 구매할 수 없습니다.",
                positiveButton = Pair("확인", ConfirmCallback(26)))
            else {
              // The picks are handed on as a copy and the sheet's selection starts empty next time.
              val cartList = ArrayList(cartFragment.cartAdapter.selectedOptions)
              cartFragment.cartAdapter.selectedOptions.clear()
              cartFragment.listener.invoke(cartList)
              cartFragment.dismiss()
            }

          } else {
            // The copy must be taken before clear(), or the listener would receive the emptied
            // list.
            val cartList = ArrayList(cartFragment.cartAdapter.selectedOptions)
            cartFragment.cartAdapter.selectedOptions.clear()
            cartFragment.listener.invoke(cartList)
            cartFragment.dismiss()
          }

        }
      }

      1 -> {
        // Opening either panel first closes the other one, so at most one is expanded at a time.
        // The additional panel is closed here only when mHasAdditionalOption is set.
        if (cartFragment.mHasAdditionalOption) cartFragment.collapseAdditionalOption()
        if (cartFragment.binding.containerPrOptionExpand.visibility == View.VISIBLE) cartFragment.collapseOptionExpand()
        else {
          // The arrow turns to 180 degrees over 200 ms while the option panel expands.
          cartFragment.binding.optionExpandButton.animate().apply { duration = 200; rotation(180f) }
          cartFragment.binding.containerPrOptionExpand.expand2()
        }
      }

      2 -> {
        cartFragment.collapseOptionExpand()
        if (cartFragment.binding.containerPrAdditionalOptionExpand.visibility == View.VISIBLE) cartFragment.collapseAdditionalOption()
        else {
          cartFragment.binding.additionalOptionExpandButton.animate().apply { duration = 200; rotation(180f) }
          cartFragment.binding.containerPrAdditionalOptionExpand.expand2()
        }
      }

      else -> {
        log("bg click")
        cartFragment.dismiss()
      }
    }
  }

}
