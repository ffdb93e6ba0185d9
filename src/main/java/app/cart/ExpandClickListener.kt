/*
 * Toggles or dismisses a ProductCartDialogFragment when tapped: listenerType 0 opens or folds the
 * option panel, and any other type dismisses the dialog. It reads the fragment's binding at click
 * time, so it must fire only after onCreateView has set that binding.
 */
package app.cart

import android.view.View
import co.kr.lorlazo.mainapp.base.collapse
import co.kr.lorlazo.mainapp.base.expand2

class ExpandClickListener(
    val cartDialogFragment: ProductCartDialogFragment,
    val listenerType: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (listenerType) {
            0 -> {

                // The current visibility picks the direction. A visible panel is folded with the
                // arrow turned back to 0 degrees, and a GONE or INVISIBLE one is unfolded with the
                // arrow at 180, each over 200 ms.
                if (cartDialogFragment.binding.containerPrOptionExpand.visibility == View.VISIBLE) {
                    // Expand 버튼 회전 및 확장 레이아웃 접기
                    cartDialogFragment.binding.optionExpandButton.animate().setDuration(200).rotation(0f)
                    cartDialogFragment.binding.containerPrOptionExpand.collapse()
                } else {
                    // Expand 버튼 회전 및 확장 레이아웃 펼치기
                    cartDialogFragment.binding.optionExpandButton.animate().setDuration(200).rotation(180f)
                    cartDialogFragment.binding.containerPrOptionExpand.expand2()
                }
            }

            else -> {
                cartDialogFragment.dismiss()
            }
        }
    }
}
