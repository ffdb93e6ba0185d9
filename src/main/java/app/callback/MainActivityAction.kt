/*
 * Runs one of several MainActivity actions, chosen by caseId, so that one class can serve as a
 * no-argument callback for many call sites. Case 0 inflates the main layout and binds it into a
 * MainBinding, with the pung, gallery and included-layout bindings nested inside. Every other case
 * runs a side effect on the activity and returns Unit. Those side-effect cases read the activity's
 * launchers, viewModel, binding-related methods and fragment manager, so they depend on that state
 * being in place when invoked.
 */
package app.callback

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.binding.gallery.GalleryBinding
import app.binding.layout.LayoutBinding
import app.binding.layout.MainBinding
import app.cart.OptionDialogFragment
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.binding.layout.PungBinding
import co.kr.lorlazo.mainapp.view.MainActivity
import com.braze.Braze
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout

/**
 * Holds no state beyond its two constructor values; any caseId outside 0 to 6 falls through to the
 * notification-permission branch.
 */
class MainActivityAction(
    val activity: MainActivity,
    val caseId: Int
) : () -> Any {
    /**
     * Returns a MainBinding for case 0 and Unit for every other case, so a caller that needs the
     * binding must cast the result.
     */
    override operator fun invoke(): Any {
        when (caseId) {
            0 -> {
                // Binds the main layout, failing on the first required view that is missing.
                val root = activity.layoutInflater.inflate(2131558430, null, false)
                // Each required view is looked up under root, and a null result throws at once, so
                // a layout missing any of these ids fails here rather than later inside the
                // activity.
                val bottomNavigation = ViewBindings.findChildViewById<BottomNavigationView>(root, 2131361908)
                    ?: throw missingView(root, 2131361908)
                val pungView = ViewBindings.findChildViewById<View>(root, 2131361911)
                    ?: throw missingView(root, 2131361911)
                val pungBinding = PungBinding.bind(pungView)
                // This container is only checked for presence; it is not kept in the binding.
                if (ViewBindings.findChildViewById<ConstraintLayout>(root, 2131362152) == null) {
                    throw missingView(root, 2131362152)
                }
                val cardView = ViewBindings.findChildViewById<CardView>(root, 2131362178)
                    ?: throw missingView(root, 2131362178)
                val frameLayout = ViewBindings.findChildViewById<FrameLayout>(root, 2131362315)
                    ?: throw missingView(root, 2131362315)
                val galleryView = ViewBindings.findChildViewById<View>(root, 2131362340)
                    ?: throw missingView(root, 2131362340)
                // Gallery children are searched under galleryView, not root, so their ids only
                // need to resolve inside that subtree.
                if (ViewBindings.findChildViewById<FrameLayout>(galleryView, 2131361891) == null) {
                    throw missingView(galleryView, 2131361891)
                }
                val galleryContent = ViewBindings.findChildViewById<ConstraintLayout>(galleryView, 2131361949)
                    ?: throw missingView(galleryView, 2131361949)
                // Throws ClassCastException if the gallery root is not a ConstraintLayout;
                // galleryView itself is not passed to GalleryBinding.
                galleryView as ConstraintLayout
                val galleryText = ViewBindings.findChildViewById<TextView>(galleryView, 2131362164)
                    ?: throw missingView(galleryView, 2131362164)
                val galleryFirstImage = ViewBindings.findChildViewById<ImageView>(galleryView, 2131362368)
                    ?: throw missingView(galleryView, 2131362368)
                val gallerySecondImage = ViewBindings.findChildViewById<ImageView>(galleryView, 2131362457)
                    ?: throw missingView(galleryView, 2131362457)
                val galleryInner = ViewBindings.findChildViewById<ConstraintLayout>(galleryView, 2131362665)
                    ?: throw missingView(galleryView, 2131362665)
                val galleryBinding = GalleryBinding(
                    galleryContent,
                    galleryText,
                    galleryFirstImage,
                    gallerySecondImage,
                    galleryInner
                )
                val firstImage = ViewBindings.findChildViewById<ImageView>(root, 2131362369)
                    ?: throw missingView(root, 2131362369)
                val secondImage = ViewBindings.findChildViewById<ImageView>(root, 2131362374)
                    ?: throw missingView(root, 2131362374)
                val thirdImage = ViewBindings.findChildViewById<ImageView>(root, 2131362387)
                    ?: throw missingView(root, 2131362387)
                val fourthImage = ViewBindings.findChildViewById<ImageView>(root, 2131362392)
                    ?: throw missingView(root, 2131362392)
                val dividerView = ViewBindings.findChildViewById<View>(root, 2131362530)
                    ?: throw missingView(root, 2131362530)
                val includedView = ViewBindings.findChildViewById<View>(root, 2131362610)
                    ?: throw missingView(root, 2131362610)
                // The included subtree is handed to LayoutBinding.bind, and the resulting nested
                // binding is stored in MainBinding.
                val includedBinding = LayoutBinding.bind(includedView)
                val tabLayout = ViewBindings.findChildViewById<TabLayout>(root, 2131362783)
                    ?: throw missingView(root, 2131362783)
                val tabImage = ViewBindings.findChildViewById<ImageView>(root, 2131362811)
                    ?: throw missingView(root, 2131362811)
                val viewPager = ViewBindings.findChildViewById<ViewPager2>(root, 2131362925)
                    ?: throw missingView(root, 2131362925)
                // Arguments are positional and must follow the MainBinding constructor order; root
                // is cast, so a top view that is not a ConstraintLayout throws here.
                return MainBinding(
                    root as ConstraintLayout,
                    bottomNavigation,
                    pungBinding,
                    cardView,
                    frameLayout,
                    galleryBinding,
                    firstImage,
                    secondImage,
                    thirdImage,
                    fourthImage,
                    dividerView,
                    includedBinding,
                    tabLayout,
                    tabImage,
                    viewPager
                )
            }
            1 -> {
                // Opens the app's store listing through a market URI, then finishes the activity.
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=co.kr.lorlazo.mainapp")
                    )
                )
                activity.finish()
                return Unit
            }
            // Does the same as case 1: both ids open the store listing and close the activity.
            2 -> {
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=co.kr.lorlazo.mainapp")
                    )
                )
                activity.finish()
                return Unit
            }
            3 -> {
                activity.onMainReady()
                return Unit
            }
            4 -> {
                // Targets this app's own system details screen, built from a package URI of the
                // activity's package name.
                val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", activity.packageName, null)
                // Launching through optionLauncher sends the result back to that launcher's
                // callback on the activity.
                activity.optionLauncher.launch(intent)
                return Unit
            }
            5 -> {
                activity.checkLaunchState()
                return Unit
            }
            6 -> {
                // Resets the tab first, then logs out through the view model, and finally marks
                // auto-login off for the Braze user; when there is no current user, the attribute
                // step is skipped.
                activity.setupBaseTab()
                activity.viewModel.logout()
                val brazeSdk = Braze.getInstance(activity)
                val user = brazeSdk.currentUser
                user?.setCustomUserAttribute("set_auto_login", false)
                return Unit
            }
            else -> {
                // On Android 13 (API 33) and above, POST_NOTIFICATIONS is requested through
                // paymentLauncher only while it is not yet granted. Older versions show the option
                // dialog instead, wired to MainEventCallback case 17 and given 3.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    val permission = android.Manifest.permission.POST_NOTIFICATIONS
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        activity.paymentLauncher.launch(permission)
                    }
                } else {
                    val dialog = OptionDialogFragment(
                        MainEventCallback(activity, 17),
                        3
                    )
                    dialog.show(activity.supportFragmentManager, "")
                }
                return Unit
            }
        }
    }

    /**
     * Builds the exception thrown by case 0; getResourceName turns the numeric id into its
     * package:type/name form for the message.
     */
    private fun missingView(parent: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))
}
