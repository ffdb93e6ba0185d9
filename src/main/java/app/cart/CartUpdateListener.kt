/*
 * Acts as an (Any?) -> Unit callback for the cart sheet and casts its argument according to the
 * method code. Codes 0 and 1 take a SetProduct and add it to the cart adapter as a plain ("N") or
 * additional ("Y") option, then close the matching panel. Every other code expects an Int and
 * mainly refreshes the total. Every path that changes the cart ends in updateTotalPrice, so the
 * shown total follows the adapter.
 */
package app.cart

import android.view.View
import co.kr.lorlazo.mainapp.base.SetProduct
import co.kr.lorlazo.mainapp.base.log

class CartUpdateListener(val cartFragment: ProductCartDialogFragment, val method: Int) :
  (Any?) -> Unit {
  override fun invoke(p1: Any?) {
    when (method) {
      0 -> {
        val product = p1 as SetProduct
        // Only products whose soldOutYN is exactly "N" are added. Any other value leaves the cart
        // and panel unchanged.
        if (product.soldOutYN == "N") {
          cartFragment.cartAdapter.addOption(product, "N")
          cartFragment.collapseOptionExpand()
          cartFragment.updateTotalPrice()
        }
      }

      1 -> {
        val product = p1 as SetProduct
        if (product.soldOutYN == "N") {
          cartFragment.cartAdapter.addOption(product, "Y")
          cartFragment.collapseAdditionalOption()
          cartFragment.updateTotalPrice()
        }
      }

      2 -> {
        val qty = p1 as Int?
        cartFragment.updateTotalPrice()
      }

      3 -> {
        val qty = p1 as Int?
        cartFragment.updateTotalPrice()
      }

      else -> {
        // A null or non-Int argument throws here.
        val position = p1 as Int
        if (cartFragment.binding.containerPrOptionExpand.visibility == View.VISIBLE) cartFragment.collapseOptionExpand()
        log("itemCount : " + cartFragment.cartAdapter.selectedOptions.size)
        cartFragment.updateTotalPrice()
      }
    }
  }
}
