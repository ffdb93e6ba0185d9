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
import app.actions.ActionProvider
import app.binding.gallery.GalleryBinding
import app.binding.layout.LayoutBinding
import app.binding.layout.MainBinding
import app.cart.OptionDialogFragment
import app.permission.PermissionChecker
import app.util.UnitValue
import app.view.ViewFinder
import co.kr.lorlazo.mainapp.view.MainActivity
import com.braze.Braze
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout

/**
 * Runs one action on the activity, chosen by caseId. Case 0 returns a MainBinding; every other
 * case only acts and returns UnitValue.
 */
class MainActivityAction(
    val caseId: Int,
    val activity: MainActivity
) : ActionProvider {
    override operator fun invoke(): Any {
        when (caseId) {
            0 -> {
                // Binds the main layout, failing on the first required view that is missing.
                val root = activity.layoutInflater.inflate(2131558430, null, false)
                // The cast is nullable, so a missing view reaches missingView with its name. A
                // view of the wrong type throws ClassCastException instead.
                val bottomNavigation = ViewFinder.findChildViewById(root, 2131361908) as BottomNavigationView?
                    ?: throw missingView(root, 2131361908)
                val pungView = ViewFinder.findChildViewById(root, 2131361911)
                    ?: throw missingView(root, 2131361911)
                val pungBinding = com.google.crypto.tink.internal.q.D(pungView)
                // This view is only checked for presence; it is not passed into MainBinding.
                if (ViewFinder.findChildViewById(root, 2131362152) as ConstraintLayout? == null) {
                    throw missingView(root, 2131362152)
                }
                val cardView = ViewFinder.findChildViewById(root, 2131362178) as CardView?
                    ?: throw missingView(root, 2131362178)
                val frameLayout = ViewFinder.findChildViewById(root, 2131362315) as FrameLayout?
                    ?: throw missingView(root, 2131362315)
                val galleryView = ViewFinder.findChildViewById(root, 2131362340)
                    ?: throw missingView(root, 2131362340)
                // These lookups search inside galleryView, not root, so the ids are resolved
                // within that nested layout.
                if (ViewFinder.findChildViewById(galleryView, 2131361891) as FrameLayout? == null) {
                    throw missingView(galleryView, 2131361891)
                }
                val galleryContent = ViewFinder.findChildViewById(galleryView, 2131361949) as ConstraintLayout?
                    ?: throw missingView(galleryView, 2131361949)
                // Unchecked cast: throws ClassCastException if the gallery root is not a
                // ConstraintLayout.
                galleryView as ConstraintLayout
                val galleryText = ViewFinder.findChildViewById(galleryView, 2131362164) as TextView?
                    ?: throw missingView(galleryView, 2131362164)
                val galleryFirstImage = ViewFinder.findChildViewById(galleryView, 2131362368) as ImageView?
                    ?: throw missingView(galleryView, 2131362368)
                val gallerySecondImage = ViewFinder.findChildViewById(galleryView, 2131362457) as ImageView?
                    ?: throw missingView(galleryView, 2131362457)
                val galleryInner = ViewFinder.findChildViewById(galleryView, 2131362665) as ConstraintLayout?
                    ?: throw missingView(galleryView, 2131362665)
                val galleryBinding = GalleryBinding(
                    galleryContent,
                    galleryText,
                    galleryFirstImage,
                    gallerySecondImage,
                    galleryInner
                )
                val firstImage = ViewFinder.findChildViewById(root, 2131362369) as ImageView?
                    ?: throw missingView(root, 2131362369)
                val secondImage = ViewFinder.findChildViewById(root, 2131362374) as ImageView?
                    ?: throw missingView(root, 2131362374)
                val thirdImage = ViewFinder.findChildViewById(root, 2131362387) as ImageView?
                    ?: throw missingView(root, 2131362387)
                val fourthImage = ViewFinder.findChildViewById(root, 2131362392) as ImageView?
                    ?: throw missingView(root, 2131362392)
                val dividerView = ViewFinder.findChildViewById(root, 2131362530)
                    ?: throw missingView(root, 2131362530)
                val includedView = ViewFinder.findChildViewById(root, 2131362610)
                    ?: throw missingView(root, 2131362610)
                val includedBinding = LayoutBinding.bind(includedView)
                val tabLayout = ViewFinder.findChildViewById(root, 2131362783) as TabLayout?
                    ?: throw missingView(root, 2131362783)
                val tabImage = ViewFinder.findChildViewById(root, 2131362811) as ImageView?
                    ?: throw missingView(root, 2131362811)
                val viewPager = ViewFinder.findChildViewById(root, 2131362925) as ViewPager2?
                    ?: throw missingView(root, 2131362925)
                // With a null parent and attachToRoot false, inflate returns the layout's own
                // root, unattached. That root must be a ConstraintLayout.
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
            // Opens the store listing through the market: scheme, then closes the activity. If no
            // app handles that scheme, startActivity throws and finish is never reached.
            1 -> {
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=co.kr.lorlazo.mainapp")
                    )
                )
                activity.finish()
                return UnitValue
            }
            // Same as case 1.
            2 -> {
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=co.kr.lorlazo.mainapp")
                    )
                )
                activity.finish()
                return UnitValue
            }
            3 -> {
                activity.markLaunchedWithDelay()
                return UnitValue
            }
            4 -> {
                val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // fromParts gives a "package:<name>" URI, the form the app-details settings screen
                // expects.
                intent.data = Uri.fromParts("package", activity.packageName, null)
                // The result comes back through systemSettingActivity, not onActivityResult.
                activity.systemSettingActivity.launch(intent)
                return UnitValue
            }
            5 -> {
                activity.checkLaunchState()
                return UnitValue
            }
            6 -> {
                // The tab is reset before logout. currentUser may be null, and then the auto-login
                // attribute is not written.
                activity.setupBaseTab()
                activity.viewModel.logout()
                val brazeSdk = Braze.getInstance(activity)
                val user = brazeSdk.currentUser
                user?.setCustomUserAttribute("set_auto_login", false)
                return UnitValue
            }
            else -> {
                // POST_NOTIFICATIONS is a runtime permission only from API 33. Below that, a
                // dialog is shown instead of a permission request.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    val permission = android.Manifest.permission.POST_NOTIFICATIONS
                    if (PermissionChecker.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        // Asks only when not yet granted; the answer arrives in
                        // permissionResultLauncher.
                        activity.permissionResultLauncher.launch(permission)
                    }
                } else {
                    val dialog = OptionDialogFragment(
                        MainEventCallback(activity, 17),
                        3
                    )
                    // The tag is empty, so findFragmentByTag cannot single this dialog out.
                    dialog.show(activity.supportFragmentManager, "")
                }
                return UnitValue
            }
        }
    }

    /**
     * getResourceName puts the view's name in the message. For an id unknown to the resources it
     * throws Resources.NotFoundException instead.
     */
    private fun missingView(parent: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))
}
