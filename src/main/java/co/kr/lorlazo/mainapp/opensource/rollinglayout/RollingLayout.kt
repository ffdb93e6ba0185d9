package co.kr.lorlazo.mainapp.opensource.rollinglayout

import android.content.Context
import android.util.AttributeSet
import android.widget.BaseAdapter
import android.widget.ViewFlipper

/** Rolls through an adapter's rows one at a time (the product screen's viewing-count ticker). */
class RollingLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewFlipper(context, attrs) {
    fun setAdapter(adapter: BaseAdapter) {
        removeAllViews()
        for (position in 0 until adapter.count) addView(adapter.getView(position, null, this))
    }
}
