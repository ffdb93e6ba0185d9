/*
 * Shows a quantity-and-price dialog for one product and reports the chosen quantity through the
 * onConfirm callback. onCreateView builds the view binding by hand. onViewCreated fills in the
 * name, price and stock limit, copies the bulk-discount tiers and attaches one
 * ProductOrderClickListener per button, and onResume sizes and dims the window. The listeners
 * change quantity and call updatePrice, which redraws the count and price and applies the highest
 * bulk-discount tier reached. The listener shares binding, quantity, maxPurchase and
 * discountTierList with the dialog.
 */
package app.cart

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings

import app.binding.layout.ProductDetailBinding
import co.kr.lorlazo.mainapp.base.Product
import co.kr.lorlazo.mainapp.base.addComma
import co.kr.lorlazo.mainapp.base.log

/**
 * product supplies the price, the stock counts and up to ten bulk-discount tiers; onConfirm
 * receives the quantity when the confirm button is tapped.
 */
class ProductOrderDialog(
    val product: Product,
    val purpose: String?,
    val onConfirm: (quantity: Int) -> Unit
) : DialogFragment() {
    lateinit var binding: ProductDetailBinding
    /**
     * This is the upper bound checked by the typed-quantity path. onViewCreated sets it from the
     * stock info and never leaves it 0, clamping it to at most 999.
     */
    var maxPurchase = 0
    /**
     * Current order count; it starts at 1, the click listener changes it, and updatePrice reads
     * it.
     */
    var quantity = 1
    /**
     * Ten (threshold, rate) pairs parsed from the product's MPB fields; a blank or invalid field
     * becomes null, and updatePrice stops at the first null threshold.
     */
    val discountTiers: List<Pair<Int?, Int?>> = listOf(
        Pair(parseIntOrNull(product.MPB_PR_CNT01), parseIntOrNull(product.MPB_AMT01)),
        Pair(parseIntOrNull(product.MPB_PR_CNT02), parseIntOrNull(product.MPB_AMT02)),
        Pair(parseIntOrNull(product.MPB_PR_CNT03), parseIntOrNull(product.MPB_AMT03)),
        Pair(parseIntOrNull(product.MPB_PR_CNT04), parseIntOrNull(product.MPB_AMT04)),
        Pair(parseIntOrNull(product.MPB_PR_CNT05), parseIntOrNull(product.MPB_AMT05)),
        Pair(parseIntOrNull(product.MPB_PR_CNT06), parseIntOrNull(product.MPB_AMT06)),
        Pair(parseIntOrNull(product.MPB_PR_CNT07), parseIntOrNull(product.MPB_AMT07)),
        Pair(parseIntOrNull(product.MPB_PR_CNT08), parseIntOrNull(product.MPB_AMT08)),
        Pair(parseIntOrNull(product.MPB_PR_CNT09), parseIntOrNull(product.MPB_AMT09)),
        Pair(parseIntOrNull(product.MPB_PR_CNT10), parseIntOrNull(product.MPB_AMT10))
    )
    /**
     * Working copy of discountTiers, filled in onViewCreated only when the first threshold is
     * non-blank; while it is empty, updatePrice finds no discount.
     */
    val discountTierList = ArrayList<Pair<Int?, Int?>>()

    companion object {
        // Null for a missing, blank or non-numeric value.
        @JvmStatic
        fun parseIntOrNull(value: String?): Int? {
            // Blank strings are rejected up front because toInt would throw on them; the catch
            // covers text such as "12a" or values outside the Int range.
            if (value != null && !value.isBlank()) {
                try {
                    return value.toInt()
                } catch (e: NumberFormatException) {
                    return null
                }
            }
            return null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val v = getLayoutInflater().inflate(2131558490, null as ViewGroup?, false)
        // Id of the view being looked up; reported when that view is missing.
        var id = 2131361905
        // Each lookup sets id before searching. When one returns null, return@run leaves the block
        // with id naming that view, and the throw below reports it. Views fetched without keeping
        // the result must still exist.
        run {
            val closeView = ViewBindings.findChildViewById<View>(v, id) ?: return@run
            id = 2131361926
            val inputCancelButton = ViewBindings.findChildViewById<TextView>(v, id) ?: return@run
            id = 2131361927
            val confirmButton = ViewBindings.findChildViewById<TextView>(v, id) ?: return@run
            id = 2131361929
            val clearButton = ViewBindings.findChildViewById<ImageView>(v, id) ?: return@run
            id = 2131361932
            val inputConfirmButton = ViewBindings.findChildViewById<TextView>(v, id) ?: return@run
            id = 2131361965
            ViewBindings.findChildViewById<ConstraintLayout>(v, id) ?: return@run
            id = 2131362086
            val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(v, id) ?: return@run
            id = 2131362095
            ViewBindings.findChildViewById<LinearLayout>(v, id) ?: return@run
            id = 2131362099
            val inputLayout = ViewBindings.findChildViewById<ConstraintLayout>(v, id) ?: return@run
            id = 2131362116
            ViewBindings.findChildViewById<ConstraintLayout>(v, id) ?: return@run
            id = 2131362122
            val stockLayout = ViewBindings.findChildViewById<LinearLayout>(v, id) ?: return@run
            id = 2131362165
            val inputBackground = ViewBindings.findChildViewById<View>(v, id) ?: return@run
            id = 2131362240
            val quantityEditText = ViewBindings.findChildViewById<EditText>(v, id) ?: return@run
            id = 2131362338
            ViewBindings.findChildViewById<ImageView>(v, id) ?: return@run
            id = 2131362436
            ViewBindings.findChildViewById<Guideline>(v, id) ?: return@run
            id = 2131362440
            val lineView = ViewBindings.findChildViewById<View>(v, id) ?: return@run
            id = 2131362454
            ViewBindings.findChildViewById<LinearLayout>(v, id) ?: return@run
            id = 2131362493
            val minusButton = ViewBindings.findChildViewById<FrameLayout>(v, id) ?: return@run
            id = 2131362601
            val plusButton = ViewBindings.findChildViewById<FrameLayout>(v, id) ?: return@run
            id = 2131362628
            ViewBindings.findChildViewById<Guideline>(v, id) ?: return@run
            id = 2131362823
            val quantityText = ViewBindings.findChildViewById<TextView>(v, id) ?: return@run
            id = 2131362826
            val discountLabel = ViewBindings.findChildViewById<TextView>(v, id) ?: return@run
            id = 2131362846
            val remainText = ViewBindings.findChildViewById<TextView>(v, id) ?: return@run
            id = 2131362847
            val maxQuantityText = ViewBindings.findChildViewById<TextView>(v, id) ?: return@run
            id = 2131362856
            val productNameText = ViewBindings.findChildViewById<TextView>(v, id) ?: return@run
            id = 2131362868
            val priceText = ViewBindings.findChildViewById<TextView>(v, id) ?: return@run
            id = 2131362897
            ViewBindings.findChildViewById<TextView>(v, id) ?: return@run
            id = 2131362901
            val totalPriceText = ViewBindings.findChildViewById<TextView>(v, id) ?: return@run
            id = 2131362902
            ViewBindings.findChildViewById<TextView>(v, id) ?: return@run
            id = 2131362903
            ViewBindings.findChildViewById<TextView>(v, id) ?: return@run

            // The binding receives only the views that the dialog and its listener use, with the
            // inflated root as its root.
            binding = ProductDetailBinding(
                v as ConstraintLayout, closeView, inputCancelButton, confirmButton, clearButton,
                inputConfirmButton, contentLayout, inputLayout, stockLayout, inputBackground,
                quantityEditText, lineView, minusButton, plusButton, quantityText, discountLabel,
                remainText, maxQuantityText, productNameText, priceText, totalPriceText
            )
            val root = binding.root
            return root
        }

        // Reached only when some lookup failed, because a run in which every view is found returns
        // from onCreateView inside the block.
        throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(id))
    }

    override fun onResume() {
        super.onResume()
        // Size and flags are applied in onResume, once the dialog's window exists; a null dialog
        // or window skips each call.
        val window = dialog?.window
        window?.setLayout(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            android.view.ViewGroup.LayoutParams.MATCH_PARENT
        )
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        // dim what lies behind the dialog
        dialog?.window?.addFlags(2)
        // The amount 0.8 sets how dark the area behind the dialog becomes.
        dialog?.window?.setDimAmount(0.8f)
    }

    override fun onViewCreated(v: android.view.View, s: android.os.Bundle?) {
        super.onViewCreated(v, s)

        when {
            purpose == "gift" -> binding.confirmButton.setText("선물하기")
            else -> binding.confirmButton.setText("장바구니")
        }
        binding.productNameText.setText(product.productName)
        // With quantity still 1, both texts start at the unit price; totalPriceText carries no
        // unit suffix.
        binding.priceText.setText(addComma(product.discountedPrice * quantity) + "원")
        binding.totalPriceText.setText(addComma(product.discountedPrice * quantity) + "")
        // Tiers are copied only when the first threshold is non-blank; otherwise discountTierList
        // stays empty.
        if (product.MPB_PR_CNT01 != null && !product.MPB_PR_CNT01!!.isBlank()) {
            for (tier in discountTiers) {
                val ret = Pair(tier.first, tier.second)
                discountTierList.add(ret)
            }
        }

        when {
            // Limit sources are tried in order: a positive PP_POSSIBLE_STOCK, then a nonzero
            // leftThisCnt, then a default of 999 with the stock row hidden. Example: leftThisCnt
            // 1500 gives maxPurchase 1500, which the clamp below turns into 999.
            product.pungInfo?.PP_POSSIBLE_STOCK != null && (product.pungInfo?.PP_POSSIBLE_STOCK ?: 0) > 0 -> {
                val stock = product.pungInfo?.PP_POSSIBLE_STOCK
                maxPurchase = stock!!
                binding.remainText.setText(addComma(product.pungInfo!!.PP_POSSIBLE_STOCK!!) + "개 남음")
            }
            product.leftThisCnt != 0 -> {
                maxPurchase = product.leftThisCnt
                binding.remainText.setText(addComma(product.leftThisCnt) + "개 남음")
            }
            else -> {
                maxPurchase = 999
                binding.stockLayout.visibility = android.view.View.GONE
                binding.maxQuantityText.setText("최대 가능 수량 999개")
            }
        }
        if (maxPurchase >= 999) maxPurchase = 999
        // This overwrites the label after every branch, so it always shows the clamped limit.
        binding.maxQuantityText.setText("최대 가능 수량 ${maxPurchase}개")
        // The types 0 to 7 match the branches of ProductOrderClickListener.onClick: input cancel,
        // input confirm, clear, close, tap on the input background, minus, plus and confirm.
        binding.inputCancelButton.setOnClickListener(ProductOrderClickListener(this@ProductOrderDialog, 0))
        binding.inputConfirmButton.setOnClickListener(ProductOrderClickListener(this@ProductOrderDialog, 1))
        binding.clearButton.setOnClickListener(ProductOrderClickListener(this@ProductOrderDialog, 2))
        binding.closeView.setOnClickListener(ProductOrderClickListener(this@ProductOrderDialog, 3))
        binding.inputBackground.setOnClickListener(ProductOrderClickListener(this@ProductOrderDialog, 4))
        // The no-op listener makes the content area clickable, so taps inside it are consumed
        // there and do not reach the views behind it.
        binding.contentLayout.setOnClickListener { }
        binding.minusButton.setOnClickListener(ProductOrderClickListener(this@ProductOrderDialog, 5))
        binding.plusButton.setOnClickListener(ProductOrderClickListener(this@ProductOrderDialog, 6))
        binding.confirmButton.setOnClickListener(ProductOrderClickListener(this@ProductOrderDialog,7))
    }

    /**
     * Fallback when no tier applies: hides the discount label and shows the plain total, the unit
     * price times quantity.
     */
    fun resetDiscountDisplay() {
        binding.discountLabel.setVisibility(android.view.View.GONE)
        binding.totalPriceText.setText(
            addComma(product.discountedPrice * quantity)
        )
    }

    fun hideKeyboard() {
        // "input_method" is the InputMethodManager service name, and the root's window token picks
        // the window whose keyboard is hidden.
        val systemService = requireContext().getSystemService("input_method")
        (systemService as InputMethodManager).hideSoftInputFromWindow(binding.root.getWindowToken(), 0)
    }

    /**
     * count picks the discount tier, while the displayed count and prices use the quantity field;
     * the shown callers pass quantity.
     */
    fun updatePrice(count: Int) {
        binding.quantityText.setText(quantity.toString())
        binding.priceText.setText(
            addComma(product.discountedPrice * quantity) + "원"
        )
        when {
            // A null first threshold skips the tier search. A blank one reaches the search with an
            // empty list, leaves the rate at 0 and ends in resetDiscountDisplay.
            product.MPB_PR_CNT01 != null -> {
                var discountRate = 0
                // Tiers are read in list order, and the loop stops at the first null threshold or
                // the first threshold above count, keeping the last rate reached. Example: tiers
                // (3, 5) and (10, 10) with count 7 give 5. A tier with a threshold must carry a
                // rate, since its second value is unwrapped with !!.
                for (discountTier in discountTierList) {
                    val first = discountTier.first
                    when {
                        first == null -> break
                        count < first -> break
                        else -> {
                            discountRate = discountTier.second!!
                        }
                    }
                }
                log("discountRate : $discountRate")
                when {
                    discountRate != 0 -> {
                        binding.discountLabel.setVisibility(android.view.View.VISIBLE)
                        binding.discountLabel.setText("다다익선할인($discountRate%)적용")
                        // The discounted unit price is truncated to Int, rounded down to a
                        // multiple of 10 and then multiplied by quantity. Example: price 12345 at
                        // 5% gives 11727.75, then 11727, then 11720, so quantity 7 totals 82040.
                        binding.totalPriceText.setText(addComma(((product.discountedPrice * (1 - discountRate/100.0)).toInt()/10 * 10) * quantity))
                    }
                    else -> resetDiscountDisplay()
                }
            }
            else -> resetDiscountDisplay()
        }
    }
}
