/*
 * Handles results that return to PhotoReviewDetailActivity from screens it launched. Variant 0
 * stores the returned reLogin flag and cart count in the view model. For a url that MenuRoutes
 * accepts, it passes them back to its own caller and finishes. Every other variant answers an OK
 * result by reloading through PhotoReviewCallback variant 11.
 */
package app.callback

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import android.app.Activity
import android.content.Intent
import app.hybrid.MenuRoutes
import co.kr.lorlazo.mainapp.view.PhotoReviewDetailActivity

/**
 * Activity result callbacks of PhotoReviewDetailActivity; the variant selects which one runs.
 */
class PhotoReviewResultHandler(
    val variant: Int,
    val activity: PhotoReviewDetailActivity,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(o: ActivityResult) {
        val result = o
        when (variant) {
            0 -> {

                val data = result.data
                if (result.resultCode == Activity.RESULT_OK) {
                    // When data is present, showPopup is overwritten by the reLogin extra, or
                    // false if the extra is absent; without data it keeps its old value.
                    data?.getBooleanExtra("reLogin", false)
                        ?.let { activity.viewModel.showPopup = it }
                    data?.let { data.getStringExtra("cartCount")
                        ?.let { activity.viewModel.cartCount.value = it } }
                    data?.let { data.getStringExtra("url")?.let { url ->
                        if (MenuRoutes.isMenuUrl(url)) {
                            val intent = Intent()
                            if (activity.viewModel.showPopup) {
                                intent.putExtra("reLogin", true)
                                // showPopup is cleared once the flag has been forwarded in this
                                // result.
                                activity.viewModel.showPopup = false
                            }
                            intent.putExtra("url", url)
                            intent.putExtra("cartCount", activity.viewModel.cartCount.value)
                            activity.setResult(Activity.RESULT_OK, intent)
                            activity.finish()
                        }
                    } }
                }
            }
            else -> {

                if (result.resultCode == Activity.RESULT_OK) {
                    // Variant 11 does nothing further unless the user is logged in.
                    activity.viewModel.loadEvents(PhotoReviewCallback(11, activity))
                }
            }
        }
    }
}
