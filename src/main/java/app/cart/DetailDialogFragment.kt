/*
 * Shows a full-screen popup with a transparent background and no dim behind, built from a single
 * inflated layout. onCreateView inflates it, confirms that each required child view is present and
 * keeps only the root, the close image and a divider view in a LayoutBinding. onViewCreated then
 * attaches click handlers through that binding, so the binding has to be assigned first. Both
 * clicks go to DetailClickListener with this fragment, using code 0 for the binding's
 * constraintPopup and 1 for its close image.
 */
package app.cart

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.binding.layout.LayoutBinding
import androidx.viewbinding.ViewBindings

class DetailDialogFragment : DialogFragment() {
    /**
     * Assigned in onCreateView; because it is lateinit, touching it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: LayoutBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // No parent is passed, so the root's layout params from XML are ignored, and onResume sets
        // the window size instead.
        val view = layoutInflater.inflate(2131558506, null, false)
        val layout = view as ConstraintLayout
        // Same failure as generated view binding when a required child view is absent
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Results that are not assigned are discarded; each such lookup only requires that the
        // child exists, so removing any of these views from the layout makes onCreateView throw.
        ViewBindings.findChildViewById<View>(view, 2131362083) as ConstraintLayout? ?: missing(2131362083)
        ViewBindings.findChildViewById<View>(view, 2131362106) as LinearLayout? ?: missing(2131362106)
        ViewBindings.findChildViewById<View>(view, 2131362119) as ConstraintLayout? ?: missing(2131362119)
        ViewBindings.findChildViewById<View>(view, 2131362125) as ConstraintLayout? ?: missing(2131362125)
        ViewBindings.findChildViewById<View>(view, 2131362127) as LinearLayout? ?: missing(2131362127)
        ViewBindings.findChildViewById<View>(view, 2131362137) as ConstraintLayout? ?: missing(2131362137)
        ViewBindings.findChildViewById<View>(view, 2131362146) as LinearLayout? ?: missing(2131362146)
        ViewBindings.findChildViewById<View>(view, 2131362150) as LinearLayout? ?: missing(2131362150)
        ViewBindings.findChildViewById<View>(view, 2131362179) as CardView? ?: missing(2131362179)
        ViewBindings.findChildViewById<View>(view, 2131362181) as CardView? ?: missing(2131362181)
        ViewBindings.findChildViewById<View>(view, 2131362371) as ImageView? ?: missing(2131362371)
        ViewBindings.findChildViewById<View>(view, 2131362372) as ImageView? ?: missing(2131362372)
        ViewBindings.findChildViewById<View>(view, 2131362379) as ImageView? ?: missing(2131362379)
        val imageClose = ViewBindings.findChildViewById<View>(view, 2131362380) as ImageView? ?: missing(2131362380)
        ViewBindings.findChildViewById<View>(view, 2131362395) as ImageView? ?: missing(2131362395)
        ViewBindings.findChildViewById<View>(view, 2131362401) as ImageView? ?: missing(2131362401)
        ViewBindings.findChildViewById<View>(view, 2131362403) as ImageView? ?: missing(2131362403)
        ViewBindings.findChildViewById<View>(view, 2131362405) as ImageView? ?: missing(2131362405)
        ViewBindings.findChildViewById<View>(view, 2131362409) as ImageView? ?: missing(2131362409)
        val dividerView = ViewBindings.findChildViewById<View>(view, 2131362441) ?: missing(2131362441)
        ViewBindings.findChildViewById<View>(view, 2131362527) as TextView? ?: missing(2131362527)
        ViewBindings.findChildViewById<View>(view, 2131362801) as LinearLayout? ?: missing(2131362801)
        ViewBindings.findChildViewById<View>(view, 2131362820) as TextView? ?: missing(2131362820)
        ViewBindings.findChildViewById<View>(view, 2131362822) as TextView? ?: missing(2131362822)
        ViewBindings.findChildViewById<View>(view, 2131362833) as TextView? ?: missing(2131362833)
        ViewBindings.findChildViewById<View>(view, 2131362852) as TextView? ?: missing(2131362852)
        ViewBindings.findChildViewById<View>(view, 2131362854) as TextView? ?: missing(2131362854)
        ViewBindings.findChildViewById<View>(view, 2131362869) as TextView? ?: missing(2131362869)
        ViewBindings.findChildViewById<View>(view, 2131362872) as TextView? ?: missing(2131362872)
        ViewBindings.findChildViewById<View>(view, 2131362891) as TextView? ?: missing(2131362891)
        ViewBindings.findChildViewById<View>(view, 2131362893) as TextView? ?: missing(2131362893)
        ViewBindings.findChildViewById<View>(view, 2131362910) as ConstraintLayout? ?: missing(2131362910)
        // The root is passed twice, as the binding root and as its second field. onViewCreated
        // reads constraintPopup and imageClose back from this object.
        binding = LayoutBinding(layout, layout, imageClose, dividerView)
        return layout
    }
    override fun onResume() {
        // The window calls below are skipped by the safe calls when there is no dialog. Clearing
        // FLAG_DIM_BEHIND leaves the screen behind undimmed, unlike the 0.8 dim in
        // BannerListFragment.
        super.onResume()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each listener gets this fragment and its own code, 0 or 1, so one listener class can
        // serve both click sources.
        super.onViewCreated(view, savedInstanceState)
        (binding.constraintPopup as ConstraintLayout).setOnClickListener(DetailClickListener(this,0))
        (binding.imageClose as ImageView).setOnClickListener(DetailClickListener(this,1))
    }
}
