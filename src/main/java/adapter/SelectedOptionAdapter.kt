/*
 * Lists the selected options, each row with name, price, count, − and + buttons, a remove image
 * and, when set, stock left. selectedOptions is the caller's list and is changed in place:
 * addOption appends, and the row buttons change counts or remove rows, each change reported to the
 * RecyclerView. Count changes are published through the two LiveData fields and removals through
 * listener, so the owner can update its totals.
 */
package adapter

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.cart.CartUpdateListener
import binding.OptionBinding
import co.kr.lorlazo.mainapp.base.SetProduct
import co.kr.lorlazo.mainapp.base.addComma
import co.kr.lorlazo.mainapp.base.toast

class SelectedOptionAdapter(val context: Context?, val selectedOptions: ArrayList<SetProduct>): RecyclerView.Adapter<OptionViewHolder>() {
    // A row's new count and price (the sheet's total follows both).
    val optionNameLiveData = MutableLiveData<Int>()
    val optionPriceLiveData = MutableLiveData<Int>()
    var listener: CartUpdateListener? = null

    // Adds a copy of the option unless an option with the same name is already selected.
    fun addOption(item: SetProduct, additionalThisCnt: String) {

        // Name is the duplicate key. A second option with an equal name only shows a toast and
        // leaves the list unchanged, even if its other fields differ.
        for(setPt in selectedOptions){
            if(setPt.name == item.name){
                context?.toast("이미 선택한 옵션 입니다.")
                return
            }
        }

        // isAdditionalOption is set on the passed item before it is copied, so both the item and
        // the stored copy carry the flag. Any other value leaves the flag as it was.
        if (additionalThisCnt == "Y") {
            item.isAdditionalOption = true
        }

        selectedOptions.add(item.copy())

        // The copy was appended, so only the last index is announced.
        notifyItemInserted(selectedOptions.size - 1)
    }

    // A row's − and + change its count (at least 1, at most MAX_CNT when it has one) and its price with it; a row on its
    // way out (no position) is left alone.
    private fun changeCount(position: Int, step: Int) {
        if (position == RecyclerView.NO_POSITION) return
        val option = selectedOptions[position]
        val count = option.count + step
        // A maxThisCnt that is not a number, or is 0, gives max 0, which means no upper limit.
        val max = option.maxThisCnt.toIntOrNull() ?: 0
        if (count < 1) return context?.toast("최소 구매 가능 수량은 1개 이상입니다.") ?: Unit
        // The range holds when a positive max is below the new count: max 5 with count 6 shows the
        // limit toast, while count 5 passes. The ?: Unit keeps the return a Unit when context is
        // null.
        if (max in 1 until count) return context?.toast("최대 ${max}개까지 구매 가능한 상품입니다.") ?: Unit
        option.count = count
        // Price is rebuilt from the unit price, not from the previous price: priceFix "12000" with
        // count 3 gives "36000".
        option.price = (option.priceFix.toInt() * count).toString()
        notifyItemChanged(position)
        // The LiveData values are set only after the row is updated. Setting value needs the main
        // thread, which is where the click handlers run.
        optionNameLiveData.value = count
        optionPriceLiveData.value = option.price.toInt()
    }

    // A row's image removes it; a second tap while it goes (no position) does nothing.
    private fun removeOption(position: Int) {
        if (position == RecyclerView.NO_POSITION) return
        // Removing shifts every later row up by one. notifyItemRemoved lets the RecyclerView
        // renumber them, and listener receives the index that was removed.
        selectedOptions.removeAt(position)
        notifyItemRemoved(position)
        listener?.invoke(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558531, parent, false)
        // As in PhotoReviewAdapter, missingId follows each required lookup so the exception names
        // the first child absent. The first and fourth children are checked but not kept in
        // OptionBinding.
        var missingId = 2131361965
        if (ViewBindings.findChildViewById<View>(view, 2131361965) as ConstraintLayout? != null) {
            missingId = 2131362122
            val leftCountLayout = ViewBindings.findChildViewById<View>(view, 2131362122) as LinearLayout?
            if (leftCountLayout != null) {
                missingId = 2131362384
                val imageView = ViewBindings.findChildViewById<View>(view, 2131362384) as ImageView?
                if (imageView != null) {
                    missingId = 2131362454
                    if (ViewBindings.findChildViewById<View>(view, 2131362454) as LinearLayout? != null) {
                        missingId = 2131362493
                        val frameLayout = ViewBindings.findChildViewById<View>(view, 2131362493) as FrameLayout?
                        if (frameLayout != null) {
                            missingId = 2131362601
                            val secondFrameLayout = ViewBindings.findChildViewById<View>(view, 2131362601) as FrameLayout?
                            if (secondFrameLayout != null) {
                                missingId = 2131362809
                                val priceText = ViewBindings.findChildViewById<View>(view, 2131362809) as TextView?
                                if (priceText != null) {
                                    missingId = 2131362823
                                    val countText = ViewBindings.findChildViewById<View>(view, 2131362823) as TextView?
                                    if (countText != null) {
                                        missingId = 2131362846
                                        val leftCountText = ViewBindings.findChildViewById<View>(view, 2131362846) as TextView?
                                        if (leftCountText != null) {
                                            missingId = 2131362856
                                            val nameText = ViewBindings.findChildViewById<View>(view, 2131362856) as TextView?
                                            if (nameText != null) {
                                                val binding = OptionBinding()
                                                binding.root = view as ConstraintLayout
                                                binding.leftCountLayout = leftCountLayout
                                                binding.imageView = imageView
                                                binding.frameLayout = frameLayout
                                                binding.secondFrameLayout = secondFrameLayout
                                                binding.priceText = priceText
                                                binding.countText = countText
                                                binding.leftCountText = leftCountText
                                                binding.nameText = nameText
                                                return OptionViewHolder(this, binding)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getItemCount(): Int {
        return selectedOptions.size
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val product = selectedOptions[position]
        val binding = holder.binding
        val nameText = binding.nameText as TextView
        val leftCountLayout: View = binding.leftCountLayout as LinearLayout
        nameText.text = product.name
        (binding.priceText as TextView).text = addComma(product.price.toInt()) + ""
        (binding.countText as TextView).text = product.count.toString()
        // Handlers read bindingAdapterPosition at click time, not the bind position, so rows
        // shifted by inserts or removals still act on the right option.
        binding.frameLayout.setOnClickListener { changeCount(holder.bindingAdapterPosition, -1) }
        binding.secondFrameLayout.setOnClickListener { changeCount(holder.bindingAdapterPosition, 1) }
        binding.imageView.setOnClickListener { removeOption(holder.bindingAdapterPosition) }
        // Stock left is shown with commas unless leftThisCnt is "0" or empty. Returning after
        // showing it skips the hide below.
        if (product.leftThisCnt != "0" && product.leftThisCnt != "" && product.leftThisCnt != "") {
            (binding.leftCountText as TextView).text = addComma(product.leftThisCnt.toInt()) + ""
            leftCountLayout.visibility = View.VISIBLE
            return
        }
        leftCountLayout.visibility = View.GONE
    }
}
