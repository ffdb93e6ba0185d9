package adapter

import android.view.View
import androidx.media3.ui.PlayerControlView
import app.cart.PopUpDialogFragment
import co.ab180.airbridge.Airbridge
import co.kr.lorlazo.mainapp.base.Const
import player.PlayerOptionAdapter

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
                Airbridge.trackEvent("click_popup", null, linkedMapOf(Pair("Popup_Title", item)))
                val link =  popUpDialogFragment.popUpList[position].link
                popUpDialogFragment.listener.invoke(Const.BASE_URL + link)
                popUpDialogFragment.m()
            }
            // out is a PlayerOptionAdapter
            else -> {
                val getView = out as PlayerOptionAdapter
                val callback = getView.controlView
                if(position != getView.selectedIndex) PlayerControlView.b(
                    callback,
                    getView.options[position]
                )
                callback.q_2.dismiss()
            }
        }
    }
}
