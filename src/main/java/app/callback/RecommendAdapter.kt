/*
 * A RecyclerView adapter shows related products for a ProductActivity. Each row shows either a
 * paused ExoPlayer video, when the image string contains ".mp4", or an uncached Glide image,
 * together with price, discount, low-stock text and add or quantity controls. The adapter keeps
 * the selection state: `checked` per position and running `selectedCount` and `totalPrice` totals.
 * RecommendClickListener changes this state and reports it through onSelectionChanged. Per-product
 * counts are mirrored in activity.viewModel.recentItems, and onBindViewHolder reads them back on
 * every bind. Holders that show video are remembered so that releasePlayers can free their
 * players.
 */
package app.callback

import android.view.View
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import app.binding.RecommendItemBinding
import app.popup.MultiClickListener
import co.kr.lorlazo.mainapp.base.RecommendProduct
import co.kr.lorlazo.mainapp.base.addComma
import co.kr.lorlazo.mainapp.base.log
import co.kr.lorlazo.mainapp.view.ProductActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlin.jvm.internal.Ref

/**
 * onSelectionChanged receives (selectedCount, totalPrice, selected) after every add, decrement or
 * increment made through RecommendClickListener.
 */
class RecommendAdapter(
    val activity: ProductActivity,
    val data: List<RecommendProduct>,
    val onSelectionChanged: (Int, Int, ArrayList<Any>) -> Unit,
) : RecyclerView.Adapter<ReviewViewHolder>() {
    /**
     * These totals are updated in steps by RecommendClickListener and never recomputed from data.
     * totalPrice equals the sum of PRICE × count over the added rows.
     */
    var selectedCount = 0
    var totalPrice = 0
    /**
     * Keyed by adapter position and filled only for video rows. A recycled holder bound at several
     * video positions appears under each key, so releasePlayers may visit it more than once. The
     * second visit finds its player already null.
     */
    val holders: LinkedHashMap<Int, ReviewViewHolder> = LinkedHashMap()
    /**
     * Holds one flag per data item, so index equals adapter position. Its size is fixed at
     * construction.
     */
    val checked: ArrayList<Boolean>
    /**
     * Starts empty and is passed as the third argument to every onSelectionChanged call.
     */
    val selected: ArrayList<Any>

    init {
        // Pre-fills checked with false for every item, so indexing by any valid position works
        // before any click.
        val size = data.size
        val listFalseList = ArrayList<Boolean>(size)
        for (i in 0 until size) {
            listFalseList.add(false)
        }
        this.checked = listFalseList
        this.selected = ArrayList()
    }

    /**
     * For each remembered holder, releases the player attached to its PlayerView and the holder's
     * own player. It then nulls both so the next bind builds a fresh ExoPlayer. The holders map
     * itself is not cleared.
     */
    fun releasePlayers() {
        if (!this.holders.isEmpty()) {
            for (holder in this.holders.values) {
                val binding = holder.binding
                val player = (binding.playerView as PlayerView).player
                if (player != null) {
                    (player as ExoPlayer).release()
                }
                (binding.playerView as PlayerView).player = null
                holder.player?.release()
                holder.player = null
            }
        }
    }

    override fun getItemCount(): Int {
        return this.data.size
    }

    /**
     * Reads data and activity through holder.adapter instead of this. The holder is created by
     * this adapter, so both refer to the same instance.
     */
    override fun onBindViewHolder(holder: ReviewViewHolder, position: Int) {
        val binding = holder.binding
        val adapter = holder.adapter
        val listItems = adapter.data
        val productActivity = adapter.activity
        // The match is case-sensitive and can occur anywhere in the string. "clip.mp4?x=1" takes
        // the video path, while "clip.MP4" falls to the image path.
        if (listItems[position].productImage.contains(".mp4", false)) {
            adapter.holders[position] = holder
            // If parsing throws, the error is logged and mediaItem stays null. The view
            // visibilities then stay as the previous bind of this holder left them.
            val mediaItem: MediaItem? = try {
                MediaItem.fromUri(Uri.parse(listItems[position].productImage))
            } catch (e: Exception) {
                log("MediaItem Exception : " + e.message)
                null
            }
            holder.mediaItem = mediaItem
            if (mediaItem != null) {
                // A recycled holder may still own a player from an earlier position. Releasing it
                // first keeps at most one live player per holder.
                holder.player?.release()
                val exoPlayer = ExoPlayer.Builder(productActivity).build()
                // The player is prepared but not started, so the video waits for user interaction.
                exoPlayer.playWhenReady = false
                exoPlayer.setMediaItem(mediaItem)
                exoPlayer.prepare()
                (binding.playerView as PlayerView).visibility = View.VISIBLE
                (binding.productImage as ImageView).visibility = View.GONE
                holder.player = exoPlayer
                (binding.playerView as PlayerView).player = exoPlayer
            }
        } else {
            val playerView = binding.playerView as PlayerView
            val imageView = binding.productImage as ImageView
            playerView.visibility = View.GONE
            imageView.visibility = View.VISIBLE
            // Both the disk cache and the memory cache are disabled, so the image is loaded again
            // on every bind.
            Glide.with(imageView.context)
                .load(listItems[position].productImage)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .dontAnimate()
                .skipMemoryCache(true)
                .into(imageView)
        }
        // checked decides which control shows: the add button for unselected rows, the quantity
        // layout for selected ones.
        if (adapter.checked[position]) {
            (binding.addButton as TextView).visibility = View.GONE
            (binding.countLayout as ConstraintLayout).visibility = View.VISIBLE
        } else {
            (binding.addButton as TextView).visibility = View.VISIBLE
            (binding.countLayout as ConstraintLayout).visibility = View.GONE
        }
        val nameText = binding.nameText as TextView
        val priceText = binding.priceText as TextView
        val discountText = binding.discountText as TextView
        val leftStockText = binding.leftStockText as TextView
        // Spaces become non-breaking spaces, so the TextView does not break lines at them.
        nameText.text = listItems[position].RLT_PB_NM.replace(" ", "\u00a0")
        // The test compares MEM_PRICE with PRICE, but the percentage uses PRICE against ORI_PRICE
        // and is truncated. PRICE 8,900 and ORI_PRICE 12,000 give 100 − 74.17 = 25.83, shown as
        // "25%".
        if (listItems[position].MEM_PRICE != listItems[position].PRICE) {
            val hundred = 100.0
            discountText.text = (hundred - listItems[position].PRICE.toDouble()
                / listItems[position].ORI_PRICE.toDouble() * hundred).toInt().toString() + "%"
            priceText.text = " " + addComma(listItems[position].PRICE.toInt()) + "원"
        } else {
            discountText.text = ""
            priceText.text = addComma(listItems[position].PRICE.toInt()) + "원"
        }
        val leftStockCnt = listItems[position].leftStockCnt
        // The label shows only when the count is known and at most 5. A value of 0 shows "0개 남음",
        // while 6 or null hides the label.
        if (leftStockCnt != null && leftStockCnt <= 5) {
            leftStockText.text = leftStockCnt.toString() + "개 남음"
            leftStockText.visibility = View.VISIBLE
        } else {
            leftStockText.visibility = View.GONE
        }
        (binding.itemLayout as ConstraintLayout).setOnClickListener(MultiClickListener(adapter, position, productActivity, 6))
        // One IntRef is shared by the add, minus and plus listeners of this bind, so all three
        // read and change the same count. Each bind creates a fresh one.
        val ref = Ref.IntRef()
        // Restores the count from the first recentItems entry with the same PB_CODE. If there is
        // no entry, the count is 1.
        val selectProduct = productActivity.viewModel.recentItems.firstOrNull {
            it.product.PB_CODE == listItems[position].PB_CODE
        }
        val count = if (selectProduct != null) {
            selectProduct.count
        } else {
            1
        }
        ref.element = count
        (binding.countText as TextView).text = count.toString()
        (binding.addButton as TextView).setOnClickListener(RecommendClickListener(productActivity, adapter, position, holder, ref))
        (binding.minusButton as FrameLayout).setOnClickListener(RecommendClickListener(ref, adapter, position, holder, productActivity, 1))
        (binding.plusButton as FrameLayout).setOnClickListener(RecommendClickListener(ref, adapter, position, holder, productActivity, 2))
    }

    /**
     * Inflates the row layout and looks up each required view in a fixed order. Before each
     * lookup, errorIdentifier is set to the ID being searched, so a failure reports the first
     * missing view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder {
        val viewInflate = LayoutInflater.from(parent.context).inflate(2131558549, parent, false)
        var errorIdentifier = 2131361933
        val addButton = viewInflate.findViewById<TextView>(2131361933)
        if (addButton != null) {
            errorIdentifier = 2131361936
            val minusButton = viewInflate.findViewById<FrameLayout>(2131361936)
            if (minusButton != null) {
                errorIdentifier = 2131361938
                val plusButton = viewInflate.findViewById<FrameLayout>(2131361938)
                if (plusButton != null) {
                    errorIdentifier = 2131362086
                    val itemLayout = viewInflate.findViewById<ConstraintLayout>(2131362086)
                    if (itemLayout != null) {
                        errorIdentifier = 2131362133
                        // This view is only checked for presence and is not passed into
                        // RecommendItemBinding.
                        if (viewInflate.findViewById<LinearLayout>(2131362133) != null) {
                            errorIdentifier = 2131362144
                            val countLayout = viewInflate.findViewById<ConstraintLayout>(2131362144)
                            if (countLayout != null) {
                                errorIdentifier = 2131362402
                                val productImage = viewInflate.findViewById<ImageView>(2131362402)
                                if (productImage != null) {
                                    errorIdentifier = 2131362823
                                    val countText = viewInflate.findViewById<TextView>(2131362823)
                                    if (countText != null) {
                                        errorIdentifier = 2131362832
                                        val discountText = viewInflate.findViewById<TextView>(2131362832)
                                        if (discountText != null) {
                                            errorIdentifier = 2131362846
                                            val leftStockText = viewInflate.findViewById<TextView>(2131362846)
                                            if (leftStockText != null) {
                                                errorIdentifier = 2131362868
                                                val priceText = viewInflate.findViewById<TextView>(2131362868)
                                                if (priceText != null) {
                                                    errorIdentifier = 2131362871
                                                    val nameText = viewInflate.findViewById<TextView>(2131362871)
                                                    if (nameText != null) {
                                                        errorIdentifier = 2131362936
                                                        val playerView = viewInflate.findViewById<PlayerView>(2131362936)
                                                        if (playerView != null) {
                                                            // The inflated root must be a ConstraintLayout; any
                                                            // other root type throws ClassCastException here.
                                                            val root = viewInflate as ConstraintLayout
                                                            val binding = RecommendItemBinding(root, addButton, minusButton, plusButton,
                                                                itemLayout, countLayout, productImage, countText, discountText,
                                                                leftStockText, priceText, nameText, playerView)
                                                            return ReviewViewHolder(this, binding)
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
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the recorded ID into
        // its resource name for the message.
        throw NullPointerException("Missing required view with ID: " + viewInflate.resources.getResourceName(errorIdentifier))
    }
}
