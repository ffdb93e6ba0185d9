package app.popup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.cart.LoadingPopupFragment

/**
 * Runs when the loading popup is done: closes it and shows the popup that waited for it. The loading popup calls
 * back every 3 seconds until it is dismissed, so only the first call acts. kind is the R8 lambda-group selector
 * (19 on the main screen, 20 on the sub screen).
 */
class FragmentCallback(private val kind: Int, private val activity: FragmentActivity, private val popup: DialogFragment) :
    () -> Unit {
    private var shown = false

    override fun invoke() {
        if (!shown && !activity.supportFragmentManager.isStateSaved) {
            shown = true
            activity.supportFragmentManager.fragments.filterIsInstance<LoadingPopupFragment>().forEach { it.dismiss() }
            popup.show(activity.supportFragmentManager, "")
        }
    }
}
