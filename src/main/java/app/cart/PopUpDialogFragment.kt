/*
 * Shows a full-screen dialog with a ViewPager2 carousel of PopUpData images. onCreateView builds
 * the binding from the inflated layout. onViewCreated then fills the page counter, attaches a
 * ContentAdapter, registers a page-change callback and posts the first auto slide after 3 seconds.
 * onResume stretches the window, makes it transparent and dims it. onDestroyView removes any
 * pending post of the slide runnable from the main-thread handler.
 */
package app.cart

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.viewpager2.widget.ViewPager2

import co.ab180.airbridge.Airbridge
import co.kr.lorlazo.mainapp.base.PopUpData

import app.callback.MainEventCallback
import app.viewpager.PageChangeDispatcher
import bindings.PopUpDialogBinding
import androidx.viewbinding.ViewBindings

class PopUpDialogFragment(
    private val context: Context,
    @JvmField
    val popUpList: List<PopUpData>,
    val listener: MainEventCallback
) : DialogFragment() {

    /**
     * Set only in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: PopUpDialogBinding
    /**
     * Insertion-ordered set, so each element is kept once, in the order it was first added.
     */
    val trackedPages = LinkedHashSet<Any>()
    @JvmField
    val handler = Handler(Looper.getMainLooper())
    @JvmField
    val autoSlideRunnable = CarouselAutoScroller(this, 0)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent, so root layout params from the XML are not applied; the window
        // size is set in onResume.
        val view = layoutInflater.inflate(2131558502, null, false)
        // Remembers the ID of the first required view that is missing
        var id = 2131361892
        val textView = ViewBindings.findChildViewById<TextView>(view, 2131361892)
        if (textView != null) {
            id = 2131361893
            val relativeLayout = ViewBindings.findChildViewById<RelativeLayout>(view, 2131361893)
            if (relativeLayout != null) {
                id = 2131361898
                val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, 2131361898)
                if (viewPager != null) {
                    id = 2131361906
                    val imageButton = ViewBindings.findChildViewById<ImageButton>(view, 2131361906)
                    if (imageButton != null) {
                        id = 2131361930
                        val secondTextView = ViewBindings.findChildViewById<TextView>(view, 2131361930)
                        if (secondTextView != null) {
                            id = 2131361937
                            val thirdTextView = ViewBindings.findChildViewById<TextView>(view, 2131361937)
                            if (thirdTextView != null) {
                                id = 2131362091
                                // These two layouts are only checked to exist and are not kept in
                                // the binding.
                                if ((ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362091)) != null) {
                                    id = 2131362120
                                    if ((ViewBindings.findChildViewById<RelativeLayout>(view, 2131362120)) != null) {
                                        binding = PopUpDialogBinding(
                                            view as ConstraintLayout, textView, relativeLayout, viewPager,
                                            imageButton, secondTextView, thirdTextView
                                        )
                                        return binding.root as ConstraintLayout
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // `id` holds the first lookup that failed, so the message names that view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        // Removes pending slides so none of them runs against a pager whose view is being
        // destroyed.
        handler.removeCallbacks(autoSlideRunnable)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the full-screen size, transparent background and 0.8 dim are
        // reapplied each time the dialog comes back.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog?.window?.setDimAmount(0.8f)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.layout as RelativeLayout).visibility = View.VISIBLE


        (binding.pageCounter as TextView).text = "01/" + popUpList.size.toString().padStart(2, '0')
        (binding.pager as ViewPager2).adapter = ContentAdapter(this)
        // Only a single-popup list sends "view_popup" here, with the title of the current item,
        // which is index 0 just after the adapter is set.
        if (popUpList.size == 1){
            val title = popUpList[(binding.pager as ViewPager2).currentItem].title
            val params = LinkedHashMap<String, Any>()
            params["Popup_Title"] = title
            Airbridge.trackEvent("view_popup", null, params)
        }

        (binding.pager as ViewPager2).registerOnPageChangeCallback(PageChangeDispatcher(this, 2))
        // The first auto slide is posted on the main looper 3 seconds after the view is created.
        handler.postDelayed(autoSlideRunnable, 3000L)

        (binding.primaryActionText as TextView).setOnClickListener(PopupCloseClickListener(this, 0))
        (binding.secondaryActionText as TextView).setOnClickListener(PopupCloseClickListener(this, 1))
        (binding.closeButton as ImageButton).setOnClickListener(PopupCloseClickListener(this, 2))
    }
}
