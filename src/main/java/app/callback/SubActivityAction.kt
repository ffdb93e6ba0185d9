/*
 * Runs one of three SubActivity tasks as a zero-argument function chosen by action, and returns
 * whatever that task yields. Action 0 inflates the activity layout and builds an
 * ActivitySubBinding from its child views. Action 1 launches the system app-details settings
 * screen for this package through the activity's launcher. Any other value either steps the web
 * view back or finishes the activity with a result.
 */
package app.callback

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import co.kr.lorlazo.mainapp.customview.CustomWebView
import co.kr.lorlazo.mainapp.view.SubActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.binding.layout.ActivitySubBinding
import app.binding.layout.LayoutBinding
import app.binding.layout.PungBinding

class SubActivityAction(
    val activity: SubActivity,
    val action: Int
) : () -> Any {
    override fun invoke(): Any {
        when(action){
            0 ->{
                // Inflates the sub activity layout and binds its child views
                val view = activity.layoutInflater.inflate(2131558438, null, false)
                // id always holds the ID of the view about to be looked up, so when a lookup
                // returns null the exception below names exactly that missing view.
                var id = 2131361908
                // Each lookup is nested inside the previous success, so the binding is returned
                // only if all seven child views exist; otherwise control falls through to the
                // throw.
                val bottomNavigationView = ViewBindings.findChildViewById<BottomNavigationView>(view, 2131361908)
                if (bottomNavigationView != null) {
                    id = 2131361911
                    val topView = ViewBindings.findChildViewById<View>(view, 2131361911)
                    if (topView != null) {
                        // The top and content children are wrapped in their own nested bindings
                        // instead of being passed as raw views.
                        val topBinding = PungBinding.bind(topView)
                        id = 2131362340
                        val contentView = ViewBindings.findChildViewById<View>(view, 2131362340)
                        if (contentView != null) {
                            val contentBinding = ActivitySubBinding.Toolbar.bind(contentView)
                            id = 2131362392
                            val imageView = ViewBindings.findChildViewById<ImageView>(view, 2131362392)
                            if (imageView != null) {
                                id = 2131362530
                                val overlayView = ViewBindings.findChildViewById<View>(view, 2131362530)
                                if (overlayView != null) {
                                    id = 2131362610
                                    val webLayoutView = ViewBindings.findChildViewById<View>(view, 2131362610)
                                    if (webLayoutView != null) {
                                        val webLayoutBinding = LayoutBinding.bind(webLayoutView)
                                        id = 2131362951
                                        val webView = ViewBindings.findChildViewById<CustomWebView>(view, 2131362951)
                                        if (webView != null) {
                                            return ActivitySubBinding(
                                                view as ConstraintLayout, bottomNavigationView, topBinding,
                                                contentBinding, imageView, overlayView, webLayoutBinding, webView
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when some lookup failed; getResourceName turns the stored ID into a
                // readable resource name for the message.
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            1 ->{
                return activity.systemSettingActivity.launch(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.packageName, null)
                    )
                )
            }
            else ->{
                val canGoBack = activity.binding.webView.canGoBack()
                // Back navigation stays inside the web view while it has history, and the activity
                // closes only when none is left.
                return if (canGoBack) {
                    activity.binding.webView.goBack()
                } else {
                    val returnIntent = Intent()
                    // cartCount and isLoginRefresh go back to the caller in the result intent; the
                    // nullable cast lets a missing cart count be passed as a null extra.
                    returnIntent.putExtra("cartCount", activity.viewModel.cartCount.value as String?)
                    val isLoginRefresh = activity.viewModel.isRefreshing
                    returnIntent.putExtra("isLoginRefresh", isLoginRefresh)
                    activity.setResult(Activity.RESULT_OK, returnIntent)
                    activity.finish()
                }
            }
        }
    }

}
