/*
 * Handles tab changes from a TabLayout. For the pager kinds, selecting a tab moves the pager to
 * that tab's index. For the activity kind, it recolors the tab's label and sends the label text to
 * the Airbridge and Braze SDKs. It then uses the label to switch MainActivity's home and common
 * tab views and to choose between the cart banner and the order timer. Unselecting a tab only
 * restores the label color, and reselecting does nothing.
 */
package app.ui.tabs

import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2

import co.ab180.airbridge.Airbridge
import co.kr.lorlazo.mainapp.R
import co.kr.lorlazo.mainapp.view.MainActivity

import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import com.google.android.material.tabs.TabLayout

import org.json.JSONObject

/**
 * Tab listener whose [kind] picks what [target] is: 0 a [ViewPager], 1 a [ViewPager2],
 * anything else the [MainActivity] whose tab bar is updated.
 */
class TabSelectionHandler(val target: KeyEvent.Callback, val kind: Int) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        when (kind) {
            // The cast throws ClassCastException if target does not match kind, and pager pages
            // must follow the same order as the tabs because the tab index is used directly.
            0 -> (target as ViewPager).setCurrentItem(tab.position)
            // Passing true makes ViewPager2 animate the scroll to the page.
            1 -> (target as ViewPager2).setCurrentItem(tab.position, true)
            else -> {
                val activity: MainActivity = target as MainActivity
                // If the tab has no custom view or no TextView with id custom, the safe calls skip
                // every later step without an error.
                tab.customView?.findViewById<TextView?>(R.id.custom)?.apply {
                    setTextColor(activity.getColor(2131099704))
                }

                tab.customView?.findViewById<TextView?>(R.id.custom)?.apply {
                    val attr = this.text.toString()
                    // Both SDKs get the same label text: Airbridge under the key GNB and Braze as
                    // the property name.
                    val map = linkedMapOf("GNB" to attr)
                    Airbridge.trackEvent("airbridge.ecommerce.productList.viewed", null, map)
                    Braze.getInstance(activity)
                        .logCustomEvent("view_gnb", BrazeProperties(JSONObject().put("name", attr)))
                    // The home tab view is shown only when the label equals this literal and the
                    // view model enables it. Every other case hides it.
                    if (this.text != "\ud648") {
                        activity.binding.homeTabView.visibility = View.GONE
                    } else if (activity.viewModel.isHomeTabViewEnabled) {
                        activity.binding.homeTabView.visibility = View.VISIBLE
                    } else {
                        activity.binding.homeTabView.visibility = View.GONE
                    }

                    // Only this label hides the cart banner. Selecting any other tab starts the
                    // order timer instead.
                    if (this.text == "\ud6c4\uae30\ub77c\uc6b4\uc9c0") {
                        activity.hideCartBanner()
                    } else {
                        activity.startOrderTimer()
                    }

                    // These two labels hide the common tab view, and all other labels show it.
                    if (this.text == "7\ub370\uc774") {
                        activity.viewModel
                        activity.binding.commonTabView.visibility = View.GONE
                    } else if (this.text == "\ub2e4\ub2e4\uc775\uc120") {
                        activity.viewModel
                        activity.binding.commonTabView.visibility = View.GONE
                    } else {
                        activity.viewModel
                        activity.binding.commonTabView.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        when (kind) {
            // The pager kinds have no label color to restore.
            0, 1 -> {}
            else -> tab?.customView?.findViewById<TextView?>(R.id.custom)?.apply {
                // Sets the label back to the unselected color, using the same MainActivity cast as
                // selection.
                setTextColor((this@TabSelectionHandler.target as MainActivity).getColor(2131100498))
            }
        }
    }
}
