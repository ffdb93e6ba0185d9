/*
 * Feeds a ListView in one of two modes fixed by the constructor: banner rows built from a
 * BannerListFragment's items, or plain text rows from a list. The mode field picks the branch in
 * every override and how source is cast, so the two must stay paired. Banner rows take their image
 * path prefix from the fragment's source, which is a String only for fragments built with the
 * image-path constructor.
 */
package app.cart

import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.load.engine.DiskCacheStrategy
import co.kr.lorlazo.mainapp.base.BannerData
import co.kr.lorlazo.mainapp.base.Const
import co.kr.lorlazo.mainapp.base.toColor
import com.bumptech.glide.Glide

class BannerAdapter : BaseAdapter {
    // 0: banners of a BannerListFragment, otherwise: a plain list of texts
    val mode: Int
    /**
     * Holds the fragment in mode 0 or the list otherwise; nothing checks the type here, so a
     * mismatch shows up as a ClassCastException in whichever override casts it first.
     */
    val source: Any

    constructor(fragment: BannerListFragment) : super() {
        mode = 0
        source = fragment
    }

    constructor(list: List<*>) : super() {
        mode = 1
        source = list
    }

    override fun getCount(): Int {
        return when (mode) {
            0 -> (source as BannerListFragment).items.size
            else -> (source as List<*>).size
        }
    }
    /**
     * Casts the element to BannerData? or String? by mode; a null element comes back as null, but
     * an element of another type throws.
     */
    override fun getItem(position: Int): Any? {
        return when (mode) {
            0 -> (source as BannerListFragment).items[position] as BannerData?
            else -> (source as List<*>)[position] as String?
        }
    }
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
    /**
     * convertView is not reused: each call inflates a new row, using parent for layout params
     * without attaching to it, and returns that row's root.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        when (mode) {
            0 -> {
                val fragment = source as BannerListFragment
                val imagePath = fragment.source as String
                val view = LayoutInflater.from(parent?.context).inflate(2131558530, parent, false)
                val layout = view as ConstraintLayout
                fun missing(id: Int): Nothing =
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
                val imageBanner = ViewBindings.findChildViewById<View>(view, 2131362325) as ImageView? ?: missing(2131362325)
                val image = ViewBindings.findChildViewById<View>(view, 2131362355) as ImageView? ?: missing(2131362355)
                val layout2: View = ViewBindings.findChildViewById<View>(view, 2131362365) as ConstraintLayout? ?: missing(2131362365)
                val textTitle = ViewBindings.findChildViewById<View>(view, 2131362728) as TextView? ?: missing(2131362728)
                val text2 = ViewBindings.findChildViewById<View>(view, 2131362775) as TextView? ?: missing(2131362775)
                val banner = fragment.items[position] as BannerData
                // Only type "1" shows the image-only banner; any other value, including an empty
                // one, shows the text block with the smaller image.
                if (banner.type == "1") {
                    layout2.visibility = View.GONE
                    imageBanner.visibility = View.VISIBLE
                    // Both Glide caches are bypassed, so the image is fetched again whenever the
                    // row is rebuilt. No separator goes between imagePath and imgUrl: with "ev/"
                    // and "a.png" the URL is IMAGE_URL + "/ev/a.png".
                    Glide.with(imageBanner.context)
                        .load(Const.IMAGE_URL + "/" + imagePath + banner.imgUrl)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(imageBanner)
                } else {
                    layout2.visibility = View.VISIBLE
                    imageBanner.visibility = View.GONE
                    text2.setTextColor(banner.textColor.toColor())
                    textTitle.setTextColor(banner.textColor.toColor())
                    // Only the exact string "null" suppresses the second line; any other title2,
                    // even an empty one, is added under title after a newline.
                    if (banner.title2 != "null") {
                        text2.text = banner.title + "\n" + banner.title2
                    } else {
                        text2.text = banner.title
                    }
                    textTitle.text = banner.subTitle
                    Glide.with(image.context)
                        .load(Const.IMAGE_URL + "/" + imagePath + banner.imgUrl)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(image)
                }
                return layout
            }
            else -> {
                // Text mode shows the list element as it is, so each element must be a
                // CharSequence or null.
                val view = LayoutInflater.from(parent?.context).inflate(2131558548, parent, false)
                val textView = ViewBindings.findChildViewById<View>(view, 2131362800) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362800))
                val layout = view as ConstraintLayout
                textView.text = (source as List<*>)[position] as CharSequence?
                return layout
            }
        }
    }
}
