/*
 * Feeds a RecyclerView, here the popup's ViewPager2, from one of two sources chosen by the
 * constructor: a PopUpDialogFragment's popup list or a list of CommentList entries. `mode` steers
 * every method. onCreateViewHolder inflates and checks the matching layout, onBindViewHolder fills
 * the holder, and getItemCount reads the size of the same source. Holders are built with this
 * adapter as their owner, and binding reads `data` back through that owner.
 */
package app.cart

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import co.kr.lorlazo.mainapp.base.CommentList
import co.kr.lorlazo.mainapp.base.Const

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import adapter.ClickListener
import app.binding.layout.LayoutBinding
import app.callback.ItemHolder
import app.core.ItemBinding
import androidx.viewbinding.ViewBindings

class ContentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Typed Any, so each method casts it according to `mode`; the two are set together in each
     * constructor and must stay paired, or the casts throw ClassCastException.
     */
    val data: Any
    val mode: Int // 0 = PopUp, 1 = Comment

    // Constructor for PopUp
    constructor(fragment: PopUpDialogFragment) {
        this.mode = 0
        this.data = fragment
    }

    // Constructor for Comments
    constructor(commentData: List<CommentList>) {
        this.mode = 1
        this.data = commentData
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // `viewType` is not used, so every row of one adapter gets the same layout.
        when (mode) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(2131558545, parent, false)
                // Remembers the ID of the first required view that is missing
                var id = 2131361923
                // Each required child is looked up in turn and all must be found before a binding
                // is built; the first null skips straight to the throw below.
                val button = ViewBindings.findChildViewById<Button>(view, 2131361923)
                if (button != null) {
                    id = 2131362355
                    val image = ViewBindings.findChildViewById<ImageView>(view, 2131362355)
                    if (image != null) {
                        val layout = view as ConstraintLayout
                        return MainActivityFlow(this, LayoutBinding(layout, button, image))
                    }
                }
                // Because `id` is advanced before each lookup, the message names the view that was
                // not found.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }

            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(2131558550, parent, false)
                // Remembers the ID of the first required view that is missing
                var id = 2131362101
                // This layout is only checked for presence and is not passed to ItemBinding.
                if ((ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362101)) != null) {
                    id = 2131362813
                    val contentText = ViewBindings.findChildViewById<TextView>(view, 2131362813)
                    if (contentText != null) {
                        id = 2131362815
                        val dateText = ViewBindings.findChildViewById<TextView>(view, 2131362815)
                        if (dateText != null) {
                            id = 2131362816
                            val writerText = ViewBindings.findChildViewById<TextView>(view, 2131362816)
                            if (writerText != null) {
                                val layout = view as ConstraintLayout
                                return ItemHolder(this, ItemBinding(layout, contentText, dateText, writerText))
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                // Assumes mode 0 holders were made as MainActivityFlow by onCreateViewHolder.
                val mainHolder = holder as MainActivityFlow
                val binding = mainHolder.binding
                val requestManager = Glide.with((binding.image as ImageView).context)
                val imageUrl = Const.IMAGE_URL
                val fragment = mainHolder.owner.data as PopUpDialogFragment
                // The URL is `Const.IMAGE_URL` + "/" + the item's imgUrl, e.g. "base" and "a.png"
                // give "base/a.png". Disk and memory caches are both skipped, so every bind
                // fetches the image again.
                requestManager.load(imageUrl + "/" + fragment.popUpList[position].imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(binding.image as ImageView)
                // The row's position, the value 1 and the fragment are handed to ClickListener for
                // the button.
                val listener = ClickListener(position, 1, fragment)
                (binding.button as Button).setOnClickListener(listener)
            }
            else -> {
                val itemHolder = holder as ItemHolder
                val binding = itemHolder.binding
                // The entry at `position` fills three texts: rc_content goes to content,
                // format_reg_dt to date and writer to writer.
                val list = itemHolder.owner.data as List<*>
                (binding.content as TextView).text = (list[position] as CommentList).rc_content
                (binding.date as TextView).text = (list[position] as CommentList).format_reg_dt
                (binding.writer as TextView).text = (list[position] as CommentList).writer
            }
        }
    }

    override fun getItemCount(): Int {
        // Counts come from the same source that onBindViewHolder indexes, which keeps `position`
        // in range.
        return when (mode) {
            0 -> {
                val fragment = data as PopUpDialogFragment
                fragment.popUpList.size
            }

            else -> {
                val list = data as List<*>
                list.size
            }
        }
    }
}
