/*
 * Opens a banner's link when its row is tapped: the listener closes the gallery dialog first, then
 * passes Const.BASE_URL plus the link to the fragment's listener.
 */
package app.cart

import android.view.View
import android.widget.AdapterView
import co.kr.lorlazo.mainapp.base.BannerData
import co.kr.lorlazo.mainapp.base.Const
import app.callback.LoginCallback

class BannerItemClickListener(val fragment: BannerListFragment): AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Empty, "null" and "NULL" count as no link and the tap does nothing; any other spelling
        // passes.
        if((fragment.items[position] as BannerData).link.isNotEmpty() && (fragment.items[position] as BannerData).link != "null" && (fragment.items[position] as BannerData).link != "NULL") {
            fragment.dismiss()
            (fragment.listener as LoginCallback).invoke(Const.BASE_URL + (fragment.items[position] as BannerData).link)
        }
    }
}
