package app.cart

import android.view.View
import app.callback.ProductReviewCallback
import co.kr.lorlazo.mainapp.base.PrPreviewList
import co.kr.lorlazo.mainapp.view.ProductActivity

/**
 * ItemAdapter's row taps; kind picks the row: 0 an option with its reviews (hands the position to the list's
 * owner), 1 and 2 a list dialog's entry (hands the position to the dialog's listener and closes it), 7 a review
 * card under the product (opens that review).
 */
class ItemClickListener private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val position: Int,
) : View.OnClickListener {
    constructor(reviewCount: Int?, adapter: ItemAdapter, position: Int, kind: Int) : this(kind, reviewCount, adapter, position)
    constructor(fragment: BannerListFragment, position: Int, dialog: ItemAdapter, kind: Int) : this(kind, fragment, dialog, position)
    constructor(adapter: ItemAdapter, fragment: BannerListFragment, position: Int, kind: Int) : this(kind, fragment, adapter, position)
    constructor(activity: ProductActivity, adapter: ItemAdapter, position: Int, kind: Int) : this(kind, activity, adapter, position)

    override fun onClick(v: View?) {
        when (kind) {
            0 -> ((second as ItemAdapter).owner as? (Any?) -> Any?)?.invoke(position)
            1, 2 -> {
                val fragment = first as BannerListFragment
                fragment.listener.invoke(position)
                fragment.dismiss()
            }
            else -> {
                val activity = first as ProductActivity
                val review = ((second as ItemAdapter).items as List<PrPreviewList>)[position]
                activity.viewModel.loadEvents(ProductReviewCallback(activity, listOf(position, review.rvSeq), 1))
            }
        }
    }
}
