/*
 * RecyclerView adapter that draws one indicator dot per entry in the activity's imageUrls. The dot
 * at selectedIndex gets one image resource and every other dot gets another. selectTab stores the
 * new index and calls notifyDataSetChanged, so every visible dot rebinds and the old highlight is
 * cleared.
 */
package app.callback

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import co.kr.lorlazo.mainapp.base.log
import co.kr.lorlazo.mainapp.view.ProductActivity
import app.core.IndicatorBinding

/**
 * RecyclerView list counter adapter for image indicators.
 */
class IndicatorAdapter(private val activity: ProductActivity) :
    RecyclerView.Adapter<ItemViewHolder>() {

    /**
     * Starts at 0, so the first dot is highlighted before any selectTab call.
     */
    var selectedIndex = 0

    /** Highlights the dot of this page. */
    fun selectTab(index: Int) {
        selectedIndex = index
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int = activity.imageUrls.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.binding.run {
            log("indicator adapter bind position : " + position)
            // Reads the index through the holder's adapter reference, which onCreateViewHolder
            // sets to this adapter.
            if (position == holder.adapter.selectedIndex) {
                (icon as ImageView).setImageResource(2131231217)
            } else {
                (icon as ImageView).setImageResource(2131231212)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // Indicator item layout holding a single image view
        val view = LayoutInflater.from(parent.context).inflate(2131558536, parent, false)
        // When the inflated layout lacks the image view, creation fails at once with a
        // NullPointerException naming the missing id.
        val image = ViewBindings.findChildViewById<ImageView>(view, 2131362390) as ImageView?
        if (image == null) {
            val message = "Missing required view with ID: ".plus(view.resources.getResourceName(2131362390))
            throw NullPointerException(message)
        }
        val layout = view as ConstraintLayout
        return ItemViewHolder(
            this, IndicatorBinding(layout, image)
        )
    }

}
