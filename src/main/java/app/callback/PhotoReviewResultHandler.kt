package app.callback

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
) : g.b_2 {
    override fun b(o: Any?) {
        val result = o as g.a_2
        when (variant) {
            0 -> {

                val data = result.b
                if (result.a == Activity.RESULT_OK) {
                    // getBooleanExtra never returns null, so the popup flag is set to false when
                    // the extra is absent.
                    data?.getBooleanExtra("reLogin", false)
                        ?.let { activity.viewModel.setShowPopup(it) }
                    data?.let { data.getStringExtra("cartCount")
                        ?.let { activity.viewModel.getCartCount().f(it) } }
                    data?.let { data.getStringExtra("url")?.let { url ->
                        if (MenuRoutes.isMenuUrl(url)) {
                            val intent = Intent()
                            // The flag is cleared once forwarded, so a later result does not
                            // repeat the re-login.
                            if (activity.viewModel.getShowPopup()) {
                                intent.putExtra("reLogin", true)
                                activity.viewModel.setShowPopup(false)
                            }
                            intent.putExtra("url", url)
                            intent.putExtra("cartCount", activity.viewModel.getCartCount().d() as String?)
                            activity.setResult(Activity.RESULT_OK, intent)
                            activity.finish()
                        }
                    } }
                }
            }
            else -> {

                if (result.a == Activity.RESULT_OK) {
                    // On RESULT_OK, user data is reloaded and variant 11 decides what to refresh.
                    activity.viewModel.loadUserData(PhotoReviewCallback(11, activity))
                }
            }
        }
    }
}
