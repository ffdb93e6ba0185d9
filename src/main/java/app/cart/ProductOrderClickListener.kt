/*
 * Turns each button tap in the order dialog into a change of that dialog's state. The int given at
 * construction picks one branch of onClick, and that branch reads and writes the dialog's
 * quantity, binding and product directly. The dialog creates one listener per button in
 * onViewCreated, so binding is already set when a tap arrives. Quantity changes reach the screen
 * through the dialog's updatePrice, and the confirm branch hands the final quantity to onConfirm
 * before dismissing.
 */
package app.cart

import android.view.View
import co.kr.lorlazo.mainapp.base.addComma
import co.kr.lorlazo.mainapp.base.log
import co.kr.lorlazo.mainapp.base.toast

// Handles the order dialog's buttons; buttonType selects which action runs.
class ProductOrderClickListener(
    val dialog: ProductOrderDialog,
    val buttonType: Int
) : android.view.View.OnClickListener {

    override fun onClick(v: android.view.View) {
        val d = dialog
        when (val buttonType = buttonType) {
            // Cancel in the quantity input panel closes the keyboard and hides the panel, leaving
            // quantity unchanged.
            0 -> {
                d.hideKeyboard()
                d.binding.inputLayout.setVisibility(View.GONE)
            }

            1 -> {
                log("binding.et.text = ${d.binding.quantityEditText.text} / ${d.binding.quantityEditText.text}")
                d.hideKeyboard()

                // toIntOrNull gives null both for empty text and for non-numeric text; the nested
                // when below tells the two apart by checking the raw text first.
                val inputCount = d.binding.quantityEditText.text.toString().toIntOrNull()
                when {
                    inputCount == 0 || inputCount == null -> {
                        when {
                            // Empty text gets an entry prompt and 0 gets a minimum-of-one warning;
                            // any other unparsable text shows the maximum-quantity label's current
                            // text followed by a suffix.
                            d.binding.quantityEditText.text.isEmpty() -> {
                                d.requireContext().toast("수량을 입력해 주세요")
                            }
                            inputCount == 0 -> d.requireContext().toast("최소 수량은 1개 이상입니다.")
                            else -> d.requireContext().toast("${d.binding.maxQuantityText.text} 입니다.")
                        }
                    }
                    d.maxPurchase == 0 -> {
                        // nothing is applied while no maximum is known
                    }
                    // Example: with maxPurchase 20, input 25 toasts the limit, while input 20
                    // reaches the else branch and is applied.
                    inputCount > d.maxPurchase -> {
                        d.requireContext().toast("주문 가능 수량은 ${d.maxPurchase}개 입니다.")
                    }
                    else -> {
                        // The text already passed toIntOrNull, so toInt cannot throw here.
                        // updatePrice must run after the assignment because it reads quantity for
                        // the displayed count and price.
                        d.quantity = d.binding.quantityEditText.text.toString().toInt()
                        d.binding.inputLayout.setVisibility(View.GONE)
                        d.updatePrice(d.quantity)
                    }
                }
            }

            2 -> d.binding.quantityEditText.text.clear()

            3 -> d.dismiss()

            4 -> d.hideKeyboard()

            // Minus never takes quantity below 1, since the decrement runs only when quantity is
            // above 1.
            5 -> {
                when {
                    d.quantity == 1 ->
                        d.requireContext().toast("최소 구매 가능 수량은 1개 이상입니다.")
                    else -> {
                        d.quantity--
                        d.binding.priceText.setText(
                            addComma(d.product.discountedPrice * d.quantity) + "원"
                        )
                        d.updatePrice(d.quantity)
                    }
                }
            }

            6 -> {
                val product = d.product
                val maxThisCnt = product.maxThisCnt
                val leftThisCnt = product.leftThisCnt
                // Branches are tried in order, so a positive PP_POSSIBLE_STOCK overrides both
                // per-item counts. Example: with no stock info, maxThisCnt 5 and leftThisCnt 3
                // reach the leftThisCnt < maxThisCnt branch and stop at 3. With maxThisCnt 0 and
                // leftThisCnt 3, the tap falls through to the last branch, which increments with
                // no cap.
                when {
                    product.pungInfo?.PP_POSSIBLE_STOCK != null &&
                            ((product.pungInfo?.PP_POSSIBLE_STOCK ?: 0) > 0) -> {

                        val possibleStock = product.pungInfo?.PP_POSSIBLE_STOCK as Int
                        when {
                            d.quantity < possibleStock -> d.quantity++
                            else -> d.requireContext()
                                .toast("해당 상품의 남은 수량은 ${possibleStock}개 입니다.")
                        }
                    }

                    // Here maxThisCnt is the cap, e.g. max 5 with 8 left stops at 5. A maxThisCnt
                    // of 0 means no per-item limit and is handled below.
                    maxThisCnt != 0 && leftThisCnt >= maxThisCnt -> when {
                        d.quantity < maxThisCnt -> {
                            d.quantity += 1
                        }
                        else -> d.requireContext()
                            .toast("최대 ${maxThisCnt}개까지 구매 가능한 상품입니다.")
                    }

                    // With leftThisCnt 0, a maxThisCnt of 0 means no cap at all, while a positive
                    // maxThisCnt still caps the count.
                    leftThisCnt == 0 -> when {
                        maxThisCnt == 0 -> {
                            d.quantity += 1
                        }
                        d.quantity < maxThisCnt -> d.quantity += 1
                        else -> {
                            d.requireContext().toast("최대 ${maxThisCnt}개까지 구매 가능한 상품입니다.")
                        }
                    }

                    leftThisCnt < maxThisCnt -> when {
                        d.quantity < leftThisCnt -> d.quantity += 1
                        else -> {
                            d.requireContext().toast("해당 상품의 남은 수량은 ${leftThisCnt}개 입니다.")
                        }
                    }

                    else -> d.quantity++
                }

                // These two calls run after every branch, including those that only toasted, so
                // the display is refreshed even when quantity did not change.
                d.binding.priceText.setText(addComma(d.product.discountedPrice * d.quantity) + "원")
                d.updatePrice(d.quantity)
            }

            else -> {
                // Any other type, including the confirm button's 7, reports the quantity to the
                // caller and then closes the dialog.
                d.onConfirm(d.quantity)
                d.dismiss()
            }
        }
    }
}
