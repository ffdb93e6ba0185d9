package app.cart

import android.view.View

/** Closes the photo-review onboarding overlay: index 0 is a tap on the overlay, 1 on its close image. */
class DetailClickListener(private val fragment: DetailDialogFragment, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.dismiss()
    }
}
