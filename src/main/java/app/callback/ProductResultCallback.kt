/*
 * Handles results that launched activities return to the product screen. Every branch acts only
 * when the result code is -1, Activity.RESULT_OK, and then reads extras from the returned Intent.
 * Those extras update the view model, run JavaScript in the web view or open a URL through
 * activity.openUrl. kind picks which extras are read, and a missing Intent or extra just skips
 * that step.
 */
package app.callback

import app.hybrid.MenuRoutes
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import co.kr.lorlazo.mainapp.view.ProductActivity

// kind selects which activity result this instance handles
class ProductResultCallback(
    private val activity: ProductActivity,
    private val kind: Int
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (this.kind) {
            0 -> {
                if (result.resultCode == -1) {
                    // Events reload on any OK result, whether or not a url extra comes back.
                    activity.viewModel.loadEvents(ProductCallbackHandler(activity, 3))
                    val data = result.data
                    if (data != null) {
                        val string = data.getStringExtra("url")
                        if (string != null) {
                            activity.openUrl(string)
                        }
                    }
                }
            }
            1 -> {
                val intent = result.data
                if (result.resultCode == -1) {
                    if (intent != null) {
                        val viewModel = activity.viewModel
                        val booleanExtra = intent.getBooleanExtra("reLogin", false)
                        // getBooleanExtra defaults to false, so an OK result with an Intent but no
                        // reLogin key clears reLogin rather than leaving it as it was.
                        viewModel.reLogin = booleanExtra
                    }
                    if (intent != null) {
                        val stringExtra = intent.getStringExtra("cartCount")
                        if (stringExtra != null) {
                            // cartCount changes only when the extra is present; otherwise the
                            // previous value stays.
                            activity.viewModel.cartCount.value = stringExtra
                        }
                    }
                    if (intent != null) {
                        val stringExtra2 = intent.getStringExtra("url")
                        if (stringExtra2 != null) {
                            activity.openUrl(stringExtra2)
                        }
                    }
                }
            }
            2 -> {
                val intent = result.data
                if (result.resultCode == -1) {
                    if (intent != null) {
                        val booleanExtra = intent.getBooleanExtra("reLogin", false)
                        activity.viewModel.reLogin = booleanExtra
                    }
                    // Unlike kind 1, the url is opened before cartCount is updated.
                    if (intent != null) {
                        val stringExtra = intent.getStringExtra("url")
                        if (stringExtra != null) {
                            activity.openUrl(stringExtra)
                        }
                    }
                    if (intent != null) {
                        val stringExtra = intent.getStringExtra("cartCount")
                        if (stringExtra != null) {
                            activity.viewModel.cartCount.value = stringExtra
                        }
                    }
                    if (intent != null) {
                        val stringExtra = intent.getStringExtra("recommYList")
                        if (stringExtra != null) {
                            // Each comma-separated item is inserted unquoted as the argument:
                            // "12,34" gives recommForApp_y(12) then recommForApp_y(34), and an
                            // empty extra still yields one call with an empty argument.
                            for (s in stringExtra.split(",")) {
                                activity.binding.webView.loadUrl("javascript:recommForApp_y(" + s + ")")
                            }
                        }
                    }
                    if (intent != null) {
                        val stringExtra = intent.getStringExtra("recommNList")
                        if (stringExtra != null) {
                            // recommNList follows the same pattern with recommForApp_n, after all
                            // recommForApp_y calls have been issued.
                            for (s in stringExtra.split(",")) {
                                activity.binding.webView.loadUrl("javascript:recommForApp_n(" + s + ")")
                            }
                        }
                    }
                }
            }
            else -> {
                // Any kind other than 0, 1 or 2 lands here.
                if (result.resultCode == -1) {
                    val intent2 = result.data
                    if (intent2 != null) {
                        val stringExtra4 = intent2.getStringExtra("url")
                        if (stringExtra4 != null) {
                            // Both outcomes of MenuRoutes.isMenuUrl open the same url.
                            if (MenuRoutes.isMenuUrl(stringExtra4)) {
                                activity.openUrl(stringExtra4)
                            } else {
                                activity.openUrl(stringExtra4)
                            }
                        }
                    }
                }
            }
        }
    }
}
