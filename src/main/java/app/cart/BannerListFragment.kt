/*
 * Shows one of two full-screen, dimmed dialogs chosen by mode: a banner gallery backed by a
 * ListView, or a list backed by a RecyclerView. onCreateView inflates the layout for the mode,
 * checks that its required children exist and stores a binding object. onViewCreated, which the
 * fragment framework calls afterwards, reads that binding to attach adapters and listeners. The
 * adapter, item-click and swipe helpers get this fragment and read its items, source and listener
 * directly, so those fields must match the mode.
 */
package app.cart

import androidx.viewbinding.ViewBindings
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.binding.layout.ListBinding
import app.callback.LoginCallback
import app.callback.ProductCallbackHandler
import app.binding.layout.BannerGalleryBinding as GalleryBinding
import java.io.Serializable
import java.util.ArrayList

class BannerListFragment : DialogFragment {
    // 0: banner gallery dialog, otherwise: list dialog
    val mode: Int
    /**
     * A String image path in mode 0 and an ArrayList in mode 1; BannerAdapter casts it to String,
     * so only fragments built with the first constructor can host banner rows.
     */
    val source: Serializable
    val listener: (Any?) -> Unit
    /**
     * In mode 0 every element must be a BannerData, because the adapter and the item-click
     * listener cast each one.
     */
    val items: List<Any>
    /**
     * Set in onCreateView to a GalleryBinding or a ListBinding by mode; reading it before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: Any
    constructor(imagePath: String, items: List<Any>, listener: LoginCallback){
        this.mode = 0
        this.source = imagePath
        this.items = items
        this.listener = listener
    }
    constructor(source: ArrayList<Any>, items: ArrayList<Any>, listener: ProductCallbackHandler) {
        this.mode = 1
        this.source = source
        this.items = items
        this.listener = listener
    }
    // The fragment manager's re-creation after a rotation or a restored process: the banners and the callback it was
    // shown with are gone, so it closes (onCreate).
    constructor() {
        this.mode = 0
        this.source = ""
        this.items = emptyList()
        this.listener = {}
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        when(mode){
            0-> {
                // Inflated without a parent, so the root's own layout params are dropped and
                // onResume sizes the window instead.
                val view = layoutInflater.inflate(2131558489, null, false)
                fun missing(id: Int): Nothing =
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
                val button = ViewBindings.findChildViewById<View>(view, 2131361894) as ImageButton? ?: missing(2131361894)
                val listView = ViewBindings.findChildViewById<View>(view, 2131361895) as ListView? ?: missing(2131361895)
                val textView = ViewBindings.findChildViewById<View>(view, 2131361896) as TextView? ?: missing(2131361896)
                val layout = ViewBindings.findChildViewById<View>(view, 2131361897) as LinearLayout? ?: missing(2131361897)
                binding = GalleryBinding(view as FrameLayout, button, listView, textView, layout)
                return galleryBinding().root as FrameLayout
            }
            else->{
                val view = layoutInflater.inflate(2131558509, null, false)
                fun missing(id: Int): Nothing =
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
                val iconImage = ViewBindings.findChildViewById<View>(view, 2131361930) as ImageView? ?: missing(2131361930)
                // Lookups that keep no reference only make inflation fail with the named
                // NullPointerException when that child is absent.
                ViewBindings.findChildViewById<View>(view, 2131362552) as ConstraintLayout? ?: missing(2131362552)
                val listRecycler = ViewBindings.findChildViewById<View>(view, 2131362638) as RecyclerView? ?: missing(2131362638)
                val dividerView = ViewBindings.findChildViewById<View>(view, 2131362699) ?: missing(2131362699)
                ViewBindings.findChildViewById<View>(view, 2131362700) as RelativeLayout? ?: missing(2131362700)
                ViewBindings.findChildViewById<View>(view, 2131362775) as TextView? ?: missing(2131362775)
                val layout = view as FrameLayout
                binding = ListBinding(layout, iconImage, listRecycler, dividerView)
                return layout
            }
        }
    }
    /**
     * Both modes apply the same window setup after super.onResume(): full-screen size, a
     * transparent background and an 80% dim behind. The safe calls skip it when the fragment has
     * no dialog.
     */
    override fun onResume() {
        when(mode){
            0->{
                super.onResume()
                dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                dialog?.window?.setDimAmount(0.8f)
            }
            else->{
                super.onResume()
                dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                dialog?.window?.setDimAmount(0.8f)
            }
        }

    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        when(mode){
            0->{
                // The header appends items.size in parentheses, so 12 banners give "전체보기(12)". The
                // same fragment instance goes to the adapter, the button and swipe listeners and
                // the item-click listener.
                super.onViewCreated(view, savedInstanceState)
                (galleryBinding().listView as ListView).adapter = BannerAdapter(this)
                (galleryBinding().textView as TextView).text = "전체보기(" + items.size + ")"
                (galleryBinding().button as ImageButton).setOnClickListener(DismissClickListenerC(this, 6))
                (galleryBinding().layout as LinearLayout).setOnTouchListener(SwipeTouchListener(this,requireContext()))
                (galleryBinding().listView as ListView).onItemClickListener = BannerItemClickListener(this)
            }
            else->{
                // The icon and the divider get separate DismissClickListenerC instances with codes
                // 0 and 1, and ItemAdapter receives code 3 with this fragment and null.
                super.onViewCreated(view, savedInstanceState)
                (binding as ListBinding).listRecycler.adapter = ItemAdapter(3, this, null)
                (binding as ListBinding).iconImage.setOnClickListener(DismissClickListenerC(this,0))
                (binding as ListBinding).dividerView.setOnClickListener(DismissClickListenerC(this,1))
            }
        }
    }
    /**
     * Casts binding to GalleryBinding, so it works only in mode 0 and only after onCreateView.
     */
    fun galleryBinding(): GalleryBinding {
        return binding as GalleryBinding
    }
}
