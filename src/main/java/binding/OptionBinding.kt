package binding

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** A selected option's row of the option sheet (item_selected_option): name, price, count, stock, the two buttons. */
class OptionBinding {
    lateinit var root: ConstraintLayout
    lateinit var leftCountLayout: LinearLayout
    lateinit var imageView: ImageView
    lateinit var frameLayout: FrameLayout
    lateinit var secondFrameLayout: FrameLayout
    lateinit var priceText: TextView
    lateinit var countText: TextView
    lateinit var leftCountText: TextView
    lateinit var nameText: TextView
}
