/*
 * Binds one RecyclerView to one of six row styles, chosen by the integer type. The styles are:
 * option rows that hand a SetProduct to a CartUpdateListener (0), option rows with review counts
 * (1), name-and-count rows and name-only rows read from a BannerListFragment (2 and 3), an
 * image-or-video gallery read from a ProductActivity (4), and review preview cards (any other
 * value). The constructors fix type, owner and items. getItemCount, onCreateViewHolder and
 * onBindViewHolder each switch on type and cast owner and items to what that type expects, so a
 * mismatched pair throws a ClassCastException. Holders are created with this adapter, and the bind
 * code reads its data back through the holder's owner. For type 4, binding a video URL records its
 * holder in the items map and attaches a muted, looping ExoPlayer; releasePlayer frees those
 * players and playVideo2 rebuilds one for a position whose player was released.
 */
package app.cart

import androidx.viewbinding.ViewBindings
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView

import app.binding.layout.ReviewPreviewBinding
import app.binding.layout.LayoutBinding
import app.binding.options.OptionsBinding
import app.callback.ListItemViewHolder2
import app.callback.SubItemViewHolder
import co.kr.lorlazo.mainapp.base.Const
import co.kr.lorlazo.mainapp.base.OpPrList
import co.kr.lorlazo.mainapp.base.PrPreviewList
import co.kr.lorlazo.mainapp.base.SetProduct
import co.kr.lorlazo.mainapp.base.addComma
import co.kr.lorlazo.mainapp.base.dpToPx
import co.kr.lorlazo.mainapp.base.log
import co.kr.lorlazo.mainapp.base.removeHtmlTags
import co.kr.lorlazo.mainapp.view.ProductActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

// Adapter shared by several lists; [type] selects the layout and how items are bound.
class ItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds a different object per type: the calling list for 0 and 1, a list dialog (BannerListFragment) for 2,
     * a BannerListFragment for 3, and a ProductActivity for 4 and the default.
     */
    val owner: Any?
    val type: Int
    /**
     * Holds a List of rows for types 0, 1 and the default, or a LinkedHashMap from adapter
     * position to SubItemViewHolder for type 4. Types 2 and 3 read their lists from the
     * BannerListFragment instead.
     */
    val items: Any?

    fun playVideo2(position: Int) {
        // Restarts playback for the video row at position, but only when its player slot is empty.
        // A position never bound as a video, or whose MediaItem failed to build, is skipped. The
        // cast needs the type 4 map in items, so this only works on a gallery adapter.
        val items = items as LinkedHashMap<Int, SubItemViewHolder>
        if (items.isNotEmpty()) {
            val viewHolder = items[position]
            if (viewHolder != null) {
                log("playVideo()")
                // A live player is left as it is, so calling this twice for one position does not
                // build a second player.
                if (viewHolder.viewModelRef == null) {
                    val mediaItem = viewHolder.stateHolder
                    if (mediaItem != null) {
                        // itemModel.owner must be a ProductActivity, which serves as the context
                        // for ExoPlayer.Builder.
                        val activity = viewHolder.itemModel.owner as ProductActivity
                        val player = ExoPlayer.Builder(activity).build()
                        // Muted, looping and auto-starting, with the same settings as in
                        // onBindViewHolder, so a restarted video behaves like a freshly bound one.
                        player.volume = 0f
                        player.repeatMode = ExoPlayer.REPEAT_MODE_ONE
                        player.playWhenReady = true
                        player.setMediaItem(mediaItem)
                        player.prepare()
                        // Storing the player fills the slot that the null check above tests;
                        // releasePlayer empties it again.
                        viewHolder.viewModelRef = player
                        (viewHolder.binding.secondaryView as PlayerView).player = player
                    }
                }
            }
        }
    }

    /**
     * Releases the player of every recorded video holder, detaches it from the PlayerView and
     * clears the holder's own reference, so a later playVideo2 builds fresh players. The map
     * entries themselves are kept.
     */
    fun releasePlayer() {
        val items = items as LinkedHashMap<Int, SubItemViewHolder>
        if (items.isNotEmpty()) {
            for (viewHolder in items.values) {
                log("call releasePlayer")
                val binding = viewHolder.binding
                val attachedPlayer = (binding.secondaryView as PlayerView).player
                if (attachedPlayer != null) {
                    attachedPlayer.release()
                }
                (binding.secondaryView as PlayerView).player = null
                // viewModelRef is set to null after release so that playVideo2's null check sees
                // the slot as empty.
                viewHolder.viewModelRef?.release()
                viewHolder.viewModelRef = null
            }
        }
    }

    /**
     * General constructor: the caller picks type and must pass an owner and items that satisfy
     * that type's casts in the methods below.
     */
    constructor(type: Int, owner: Any?, items: Any?) {
        this.type = type
        this.owner = owner
        this.items = items
    }

    /**
     * Gallery constructor: the row count comes from the activity's imageUrls, and items starts as
     * an empty position-to-holder map that fills during binding.
     */
    constructor(owner: ProductActivity) {
        type = 4
        this.owner = owner
        items = LinkedHashMap<Int, SubItemViewHolder>()
    }

    /**
     * Kotlin overload resolution sends an argument whose static type is CartUpdateListener to the
     * constructor below as type 0; any other owner lands here as type 1.
     */
    constructor(list: List<*>?, owner: Any?) {
        type = 1
        this.owner = owner
        this.items = list
    }

    /**
     * For type 0, a clicked row's SetProduct is passed to this owner's invoke.
     */
    constructor(items: List<*>?, owner: CartUpdateListener?) {
        type = 0
        this.owner = owner
        this.items = items
    }

    /**
     * Each type counts a different source: the items list, the BannerListFragment's source list,
     * or the activity's imageUrls. For type 4 the map is not counted, since it only holds video
     * rows already bound. A null list for types 0, 1 or the default makes the cast throw.
     */
    override fun getItemCount(): Int {
        return when (type) {
            0 -> (items as List<OpPrList>).size
            1 -> (items as List<OpPrList>).size
            2 -> ((owner as BannerListFragment).source as List<*>).size
            3 -> ((owner as BannerListFragment).source as List<*>).size
            4 -> (owner as ProductActivity).imageUrls.size
            else -> (items as List<PrPreviewList>).size
        }
    }

    /**
     * Most branches set a view's text or visibility in both arms of each check, because a recycled
     * holder keeps whatever the previous row left on it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
            0 -> {
                run {
                    val viewHolder = holder as BannerHolderI
                    val binding = viewHolder.binding
                    val item = (items as List<OpPrList>)[position]
                    val imageView = binding.imageView as ImageView
                    if (!item.productImage.isNullOrEmpty())
                        // The load skips both the disk and the memory cache and crops the image to
                        // fill the view.
                        Glide.with(imageView.context).load(item.productImage).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().dontAnimate()
                            .skipMemoryCache(true).into(imageView)
                    // Only the exact string "Y" counts as sold out; null or any other value takes
                    // the branch below.
                    if (item.SOLD_OUT_YN == "Y") {
                        (binding.nameText as TextView).text = "${item.OP_NAME} (품절)"
                        (binding.soldOutView as View).visibility = View.VISIBLE
                        (binding.priceText as TextView).visibility = View.GONE
                        (binding.leftCountText as TextView).visibility = View.GONE
                    }else{
                        val con = binding.soldOutView as View
                        val leftCount = binding.leftCountText as TextView
                        val price = binding.priceText as TextView

                        // Hides the sold-out overlay, which a recycled holder may still show from
                        // an earlier sold-out row.
                        con.visibility = View.GONE
                        (binding.nameText as TextView).text = item.OP_NAME.toString()
                        // A zero price hides the price view; any other value, e.g. 15000, is
                        // formatted by addComma with a fixed suffix appended.
                        if(item.OPTION_PRICE != 0){
                            price.text = addComma(item.OPTION_PRICE)+"원"
                            price.visibility = View.VISIBLE
                        }else{
                            price.visibility = View.GONE
                        }

                        // Same rule for the remaining count: 0 hides the view, and any other
                        // number is shown through addComma with a fixed suffix.
                        if(item.LEFT_CNT != 0){
                            leftCount.text = addComma(item.LEFT_CNT)+"개 남음"
                            leftCount.visibility = View.VISIBLE
                        }else{
                            leftCount.visibility = View.GONE
                        }
                    }
                    // The product is built once per bind and captured by the click listener, so a
                    // click reports the row's values as of the last bind. OPTION_PRICE fills both
                    // price arguments, and a null OP_PB_CODE becomes an empty string.
                    val product = SetProduct(item.OP_NAME,
                        item.OPTION_PRICE.toString(),
                        item.OPTION_PRICE.toString(),
                        1, item.SOLD_OUT_YN,
                        "", item.OP_PB_CODE?:"", "1928374", item.MAX_CNT.toString()
                    )
                    (binding.container as ConstraintLayout).setOnClickListener(
                        View.OnClickListener { (viewHolder.owner.owner as CartUpdateListener).invoke(product) }
                    )
                }
            }
            // Type 1 reads the list through the holder's owner rather than this.items; the holder
            // was created with this adapter, so both refer to the same list.
            1 -> {
                run {
                    val viewHolder = holder as BannerHolderA
                    val binding = viewHolder.binding
                    val owner = viewHolder.owner
                    val items = owner.items as List<OpPrList>
                    // An empty or null image URL hides the ImageView, so a recycled row shows no
                    // stale picture.
                    if(!items[position].productImage.isNullOrEmpty()) {
                        val imageView = binding.imageView as ImageView
                        Glide.with(imageView).load(items[position].productImage).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().dontAnimate()
                            .skipMemoryCache(true).into(imageView)
                        imageView.visibility = View.VISIBLE
                    }else{
                        (binding.imageView as ImageView).visibility = View.GONE
                    }

                    val nameText = binding.nameText as TextView
                    val reviewCountText = binding.reviewCountText as TextView
                    val emptyReviewView = binding.emptyReviewView as View
                    nameText.text = items[position].OP_NAME
                    // reviewCount is also handed to the row's ItemClickListener, together with the
                    // adapter, the position and 0.
                    val reviewCount = items[position].REVIEW_COUNT
                    // Null and zero are treated alike: the empty-state view appears and the count
                    // reads "0". A count of 12 hides that view and shows "12".
                    if(reviewCount != null && reviewCount != 0){
                        emptyReviewView.visibility = View.GONE
                        reviewCountText.text = reviewCount.toString()
                    }else{
                        emptyReviewView.visibility = View.VISIBLE
                        reviewCountText.text = "0"
                    }

                    (binding.root as ConstraintLayout).setOnClickListener(
                        ItemClickListener(reviewCount, owner, position, 0)
                    )
                }
            }
            // Type 2 pairs names from fragment.source with count strings from fragment.items by
            // index, so items must be at least as long as source.
            2 -> {
                run {
                    val binding = (holder as BannerHolderB).binding
                    val dialog = holder.owner
                    val fragment = dialog.owner as BannerListFragment
                    val names = fragment.source as List<String>
                    val values = fragment.items as List<String>

                    val nameText = binding.primaryView as TextView
                    val countText = binding.secondaryView as TextView
                    // Only the literal "0" gets the first color and a zero label. Any other value
                    // is parsed with toInt, which throws NumberFormatException on non-numeric
                    // text; e.g. "1500" goes through addComma before the suffix.
                    if(values[position] == "0"){
                        nameText.setTextColor(Color.parseColor("#CCCCCC"))
                        countText.setTextColor(Color.parseColor("#CCCCCC"))
                        nameText.text = names[position]
                        countText.text = "0건"
                    }else{
                        nameText.setTextColor(Color.parseColor("#7E7E7E"))
                        countText.setTextColor(Color.parseColor("#7E7E7E"))
                        nameText.text = names[position]
                        countText.text = "${addComma(values[position].toInt())}건"
                    }
                    (binding.root as ConstraintLayout).setOnClickListener(
                        ItemClickListener(fragment, position, dialog, 1)
                    )
                }
            }
            // Type 3 shows only the name from fragment.source. The click listener receives the
            // holder's owner, the fragment, the position and 2.
            3 -> {
                run {
                    val viewHolder = holder as BannerHolderD
                    val owner = viewHolder.owner
                    val binding = viewHolder.binding
                    val fragment = owner.owner as BannerListFragment

                    (binding.primaryView as TextView).text = (fragment.source as List<String>)[position]
                    (binding.root as ConstraintLayout).setOnClickListener(
                        ItemClickListener(owner, fragment, position, 2)
                    )
                }
            }
            // Type 4 shows each imageUrls entry either as a muted looping video or as an image,
            // depending on whether the URL contains ".mp4" anywhere.
            4 -> {
                run {
                    val viewHolder2 = holder as SubItemViewHolder
                    val binding = viewHolder2.binding
                    val owner = viewHolder2.itemModel
                    val activity = owner.owner as ProductActivity
                    val images = activity.imageUrls

                    if(images[position].contains(".mp4")){
                        // Remember the holder so its player can be restarted or released later
                        (owner.items as LinkedHashMap<Int, SubItemViewHolder>)[position] =
                            viewHolder2
                        // If Uri.parse or MediaItem.fromUri throws, stateHolder is null, so no
                        // player is built here and playVideo2 later skips this position.
                        try {
                            viewHolder2.stateHolder = MediaItem.fromUri(Uri.parse(images[position]))
                        } catch (e: Exception) {
                            log("MediaItem Exception : " + e.message)
                            viewHolder2.stateHolder = null
                        }

                        val mediaItem = viewHolder2.stateHolder
                        if(mediaItem != null) {
                            // A recycled holder may still own a player from an earlier row, and
                            // releasing it first keeps at most one player per holder.
                            viewHolder2.viewModelRef?.release()
                            val player = ExoPlayer.Builder(activity).build()
                            player.volume = 0f
                            player.repeatMode = ExoPlayer.REPEAT_MODE_ONE
                            player.playWhenReady = true
                            player.setMediaItem(mediaItem)
                            player.prepare()

                            (binding.secondaryView as PlayerView).visibility = View.VISIBLE
                            (binding.primaryView as ImageView).visibility = View.GONE
                            // releasePlayer later reads this same reference, and playVideo2 checks
                            // it for null.
                            viewHolder2.viewModelRef = player
                            (binding.secondaryView as PlayerView).player = player
                        }
                    }else{
                        // Image rows hide the PlayerView that a recycled video holder may have
                        // shown. Unlike the other branches, this load leaves Glide's memory cache
                        // enabled.
                        val playerView = binding.secondaryView as PlayerView
                        val imageView = binding.primaryView as ImageView
                        playerView.visibility = View.GONE
                        imageView.visibility = View.VISIBLE
                        Glide.with(imageView.context).load(images[position]).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().dontAnimate()
                            .skipMemoryCache(false).into(imageView)
                    }
                }
            }
            else -> {
                // Default type: a review preview card whose width is set to 92% of the display
                // width.
                run {
                    val previewViewHolder = holder as ListItemViewHolder2
                    val binding = previewViewHolder.binding
                    val root = binding.root
                    val cardView = binding.cardView
                    val cardImgCnt = binding.imgCountText
                    val cardPicture = binding.pictureView
                    // For example, a display 1080 px wide gives 993.6, which toInt truncates to
                    // 993 px.
                    val layoutWidth = (root.context.resources.displayMetrics.widthPixels*0.92).toInt()
                    root.updateLayoutParams<ViewGroup.LayoutParams> { width = layoutWidth }

                    val owner = previewViewHolder.owner
                    val items = owner.items as List<PrPreviewList>
                    val activity = owner.owner as ProductActivity
                    // Rows whose imgType equals this literal load a derived thumbnail path instead
                    // of imgPath itself.
                    if(items[position].imgType == "동영상") {
                        // Videos are shown by the .jpg that shares the file's base name
                        var imgPath = items[position].imgPath!!
                        // The path is cut at its first dot: "abc.mp4" becomes "abc.jpg", "a.b.mp4"
                        // becomes "a.jpg", and a path with no dot is used unchanged. imgPath must
                        // be non-null for these rows, or !! throws.
                        val dotIndex = imgPath.indexOf(".")
                        if (dotIndex >= 0) {
                            imgPath = imgPath.substring(0, dotIndex) + ".jpg"
                        }
                        // Both branches prefix Const.PHOTO_REVIEW_IMAGE and round the corners by 4
                        // dp, converted to pixels against the activity.
                        Glide.with(cardPicture).load(Const.PHOTO_REVIEW_IMAGE + imgPath)
                            .apply(RequestOptions().transform(RoundedCorners(dpToPx(activity, 4f).toInt()))).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().dontAnimate()
                            .skipMemoryCache(true).into(cardPicture)
                    } else
                        Glide.with(cardPicture).load(Const.PHOTO_REVIEW_IMAGE + items[position].imgPath)
                            .apply(RequestOptions().transform(RoundedCorners(dpToPx(activity, 4f).toInt()))).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().dontAnimate()
                            .skipMemoryCache(true).into(cardPicture)

                    // A null or non-numeric imgCnt counts as 0, and the badge shows only above 1:
                    // "3" shows 3, while "1" hides it.
                    val imgCount = items[position].imgCnt?.toIntOrNull() ?: 0
                    if(imgCount > 1){
                        cardImgCnt.text = imgCount.toString()
                        cardImgCnt.visibility = View.VISIBLE
                    }else cardImgCnt.visibility = View.GONE

                    binding.scoreText.text = items[position].rvScore

                    // The CardView is visible only when videoYn is exactly "Y".
                    if(items[position].videoYn == "Y"){
                        cardView.visibility = View.VISIBLE
                    }else{
                        cardView.visibility = View.GONE
                    }

                    // rvContent is shown with its HTML tags stripped by removeHtmlTags.
                    binding.contentText.text = removeHtmlTags(items[position].rvContent)

                    // A tap passes the activity, the holder's owner, the position and 7 to
                    // ItemClickListener.
                    root.setOnClickListener(ItemClickListener(activity, owner, position, 7))
                }
            }
        }
    }

    /**
     * Builds one holder per type. Types 0, 1, 4 and the default inflate a layout resource and look
     * up each required child by ID. missingId is updated before each lookup, so the thrown
     * NullPointerException names the first child that is absent. Types 2 and 3 inflate through
     * LayoutBinding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (type) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558540, parent, false)
                var missingId = 2131362086
                // This lookup is only a presence check. The root ConstraintLayout itself goes into
                // OptionsBinding in both the first and third positions, and that third position is
                // binding.container, where the type 0 click listener is set.
                if ((ViewBindings.findChildViewById<View>(view, 2131362086) as ConstraintLayout?) != null) {
                    missingId = 2131362367
                    val imageView = ViewBindings.findChildViewById<View>(view, 2131362367) as ImageView?
                    if (imageView != null) {
                        val layout = view as ConstraintLayout
                        missingId = 2131362698
                        val soldOutView = ViewBindings.findChildViewById<View>(view, 2131362698)
                        if (soldOutView != null) {
                            missingId = 2131362846
                            val leftCountText = ViewBindings.findChildViewById<View>(view, 2131362846) as TextView?
                            if (leftCountText != null) {
                                missingId = 2131362871
                                val nameText = ViewBindings.findChildViewById<View>(view, 2131362871) as TextView?
                                if (nameText != null) {
                                    missingId = 2131362873
                                    val priceText = ViewBindings.findChildViewById<View>(view, 2131362873) as TextView?
                                    if (priceText != null) {
                                        val binding = OptionsBinding(layout, imageView, layout, soldOutView,
                                            leftCountText, nameText, priceText)

                                        return BannerHolderI(this, binding)
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when one of the lookups above returned null.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558541, parent, false)
                var missingId = 2131362086
                // Presence check only; the view found here is not passed to the binding.
                if ((ViewBindings.findChildViewById<View>(view, 2131362086) as ConstraintLayout?) != null) {
                    missingId = 2131362207
                    val emptyReviewView = ViewBindings.findChildViewById<View>(view, 2131362207)
                    if (emptyReviewView != null) {
                        missingId = 2131362367
                        val imageView = ViewBindings.findChildViewById<View>(view, 2131362367) as ImageView?
                        if (imageView != null) {
                            val layout = view as ConstraintLayout
                            missingId = 2131362871
                            val nameText = ViewBindings.findChildViewById<View>(view, 2131362871) as TextView?
                            if (nameText != null) {
                                missingId = 2131362881
                                val reviewCountText = ViewBindings.findChildViewById<View>(view, 2131362881) as TextView?
                                if (reviewCountText != null) {
                                    // This five-argument OptionsBinding carries the empty-state
                                    // view and the review count text that the type 1 bind reads.
                                    val binding = app.binding.options.OptionsBinding(layout, emptyReviewView, imageView, nameText,
                                        reviewCountText)

                                    return BannerHolderA(this, binding)
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // Types 2 and 3 share LayoutBinding and differ only in their holder class and in how
            // they are bound.
            2 -> {
                val binding =
                    LayoutBinding.inflate(LayoutInflater.from(parent.context), parent)

                BannerHolderB(this, binding)
            }
            3 -> {
                val binding =
                    LayoutBinding.inflate(LayoutInflater.from(parent.context), parent)

                BannerHolderD(this, binding)
            }
            4 -> {
                // The gallery row needs both the ImageView and the PlayerView, because the type 4
                // bind switches between them.
                val view = LayoutInflater.from(parent.context).inflate(2131558547, parent, false)
                var missingId = 2131362367
                val imageView = ViewBindings.findChildViewById<View>(view, 2131362367) as ImageView?
                if (imageView != null) {
                    missingId = 2131362936
                    val playerView = ViewBindings.findChildViewById<View>(view, 2131362936) as PlayerView?
                    if (playerView != null) {
                        val layout = view as ConstraintLayout
                        val binding = LayoutBinding(layout, imageView, playerView)

                        return SubItemViewHolder(this, binding)
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558551, parent, false)
                var missingId = 2131362398
                val pictureView = ViewBindings.findChildViewById<View>(view, 2131362398) as ImageView?
                if (pictureView != null) {
                    missingId = 2131362409
                    // Presence check only; this ImageView is not passed to ReviewPreviewBinding.
                    if ((ViewBindings.findChildViewById<View>(view, 2131362409) as ImageView?) != null) {
                        missingId = 2131362600
                        val cardView = ViewBindings.findChildViewById<View>(view, 2131362600) as CardView?
                        if (cardView != null) {
                            missingId = 2131362818
                            val contentText = ViewBindings.findChildViewById<View>(view, 2131362818) as TextView?
                            if (contentText != null) {
                                missingId = 2131362842
                                val imgCountText = ViewBindings.findChildViewById<View>(view, 2131362842) as TextView?
                                if (imgCountText != null) {
                                    missingId = 2131362883
                                    val scoreText = ViewBindings.findChildViewById<View>(view, 2131362883) as TextView?
                                    if (scoreText != null) {
                                        val layout = view as ConstraintLayout
                                        val binding = ReviewPreviewBinding(layout, pictureView, cardView,
                                            contentText, imgCountText, scoreText, 9)

                                        return ListItemViewHolder2(this, binding)
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
        }
    }

}
