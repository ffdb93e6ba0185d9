/*
 * Forwards a click on a list row to the object that owns the list, chosen by type. out must be of
 * the class named in that type's comment, or the cast throws ClassCastException when the row is
 * clicked.
 */
package adapter

import android.view.View
import app.cart.PopUpDialogFragment
import co.ab180.airbridge.Airbridge
import co.kr.lorlazo.mainapp.base.Const

class ClickListener(
    val position: Int,
    val type: Int,
    val out: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            // out is a PhotoReviewAdapter
            0 -> {
                val photoReviewAdapter = out as PhotoReviewAdapter
                photoReviewAdapter.imageLoaderListener.invoke(position)
            }
            // out is a PopUpDialogFragment
            1 -> {
                val popUpDialogFragment = out as PopUpDialogFragment
                val item = popUpDialogFragment.popUpList[position].title
                // The entry's title is tracked first. Its relative link is then prefixed with
                // Const.BASE_URL and passed to the listener, and the dialog closes.
                Airbridge.trackEvent("click_popup", null, linkedMapOf(Pair("Popup_Title", item)))
                val link =  popUpDialogFragment.popUpList[position].link
                popUpDialogFragment.listener.invoke(Const.BASE_URL + link)
                popUpDialogFragment.dismiss()
            }
        }
    }
}
