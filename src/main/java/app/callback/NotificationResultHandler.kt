/*
 * Passes results that return to NotificationActivity back to whoever opened it. On RESULT_OK it
 * copies the returned cart count and reLogin flag onto the activity. When the returned intent also
 * carries a url, it builds a new result intent, sets it on the activity and finishes, so the url
 * moves one screen further back. Variants 0 and 1 forward any url; every other variant forwards
 * only urls that MenuRoutes.isMenuUrl accepts.
 */
package app.callback

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import android.app.Activity
import android.content.Intent
import app.hybrid.MenuRoutes
import co.kr.lorlazo.mainapp.view.NotificationActivity

/**
 * Activity result callbacks of NotificationActivity; the variant selects which one runs.
 */
class NotificationResultHandler(
    val variant: Int,
    val activity: NotificationActivity,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(o: ActivityResult) {
        // result.resultCode is compared to RESULT_OK and result.data is read as the returned Intent.
        val result = o
        when (variant) {
            0 -> {

                val data = result.data
                if (result.resultCode == Activity.RESULT_OK) {
                    // isHandled is overwritten on every OK result that has data, so a missing
                    // reLogin extra resets it to false.
                    data?.let { activity.isHandled = it.getBooleanExtra("reLogin", false) }
                    // cartCount changes only when the extra is present; otherwise the value from
                    // an earlier result is the one forwarded.
                    data?.let { data.getStringExtra("cartCount")?.let { activity.cartCount = it } }
                    data?.let { data.getStringExtra("url")?.let { url ->

                        val intent = Intent()
                        if (activity.isHandled) {
                            intent.putExtra("reLogin", true)
                        }
                        intent.putExtra("url", url)
                        intent.putExtra("cartCount",activity.cartCount)
                        // setResult must come before finish so the caller receives this intent
                        // rather than an empty result.
                        activity.setResult(Activity.RESULT_OK, intent)
                        activity.finish()
                    } }
                }
            }
            1 -> {

                val data = result.data
                if (result.resultCode == Activity.RESULT_OK) {
                    data?.let { activity.isHandled = it.getBooleanExtra("reLogin", false) }
                    data?.let { data.getStringExtra("cartCount")?.let { activity.cartCount = it } }
                    data?.let { data.getStringExtra("url")?.let { url ->

                        val intent = Intent()
                        if (activity.isHandled) {
                            intent.putExtra("reLogin", true)
                        }
                        intent.putExtra("url", url)
                        intent.putExtra("cartCount",activity.cartCount)
                        activity.setResult(Activity.RESULT_OK, intent)
                        activity.finish()
                    } }
                }
            }
            else -> {

                // In this branch the reLogin flag stays local and is never written to the
                // activity.
                var reLogin = false
                val data = result.data
                if (result.resultCode == Activity.RESULT_OK) {
                    data?.let { data.getStringExtra("cartCount")?.let { activity.cartCount = it } }
                    data?.let { reLogin = it.getBooleanExtra("reLogin", false) }
                    data?.let { data.getStringExtra("url")?.let { url ->
                        if (MenuRoutes.isMenuUrl(url)) {
                            // When MenuRoutes rejects the url, the activity stays open, but the
                            // cart count above has already been updated.
                            val intent = Intent()
                            if (reLogin) {
                                intent.putExtra("reLogin", true)
                            }
                            intent.putExtra("url", url)
                            intent.putExtra("cartCount",activity.cartCount)
                            activity.setResult(Activity.RESULT_OK, intent)
                            activity.finish()
                        }
                    } }
                }
            }
        }
    }
}
