package app.popup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/**
 * Runs when the loading popup is done: shows the popup that waited for it. kind is the R8 lambda-group
 * selector (19 on the main screen, 20 on the sub screen).
 */
class FragmentCallback(private val kind: Int, private val activity: FragmentActivity, private val popup: DialogFragment) :
    () -> Unit {
    override fun invoke() {
        if (!activity.supportFragmentManager.isStateSaved) {
            popup.show(activity.supportFragmentManager, "")
        }
    }
}
