/*
 * Serves SubActivity both as its bottom-navigation listener and as the callback for its
 * activity-result launchers, with the action code choosing which result to expect. Navigation
 * items load fixed URLs into the web view or route through handleUrl and loadEvents. Result modes
 * 1 to 5 react to returns from other screens by reloading, refreshing login state, restoring the
 * cart count or replaying recommendation flags into the page. Mode 6 rechecks notification
 * permission, 7 fills a form from a picked contact, and any other code delivers picked files to
 * the web view's pending file chooser.
 */
package app.callback

import android.webkit.ValueCallback
import android.annotation.SuppressLint
import android.app.Activity
import android.net.Uri
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.NotificationManagerCompat
import co.ab180.airbridge.Airbridge
import co.kr.lorlazo.mainapp.R
import co.kr.lorlazo.mainapp.base.Const
import co.kr.lorlazo.mainapp.base.log
import co.kr.lorlazo.mainapp.view.SubActivity
import com.google.android.material.navigation.NavigationBarView
import app.dispatch3.ActionHandler
import app.hybrid.MenuRoutes
import java.util.regex.Pattern

class SubActivityCallback(
    val activity: SubActivity,
    val action: Int
) : NavigationBarView.OnItemSelectedListener, ActivityResultCallback<ActivityResult> {

    @SuppressLint("NonConstantResourceId")
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // setChecked returns the same item, so marking it checked and reading its ID happen in one
        // step; returning true keeps the selection shown, and unknown IDs return false.
        val checkedItem = item.setChecked(true)
        return when (checkedItem.itemId) {
            R.id.navigation_home -> {
                activity.handleUrl(Const.HOME_URL)
                true
            }
            R.id.navigation_category -> {
                activity.binding.webView.loadUrl(Const.CATEGORY_URL)
                true
            }
            R.id.navigation_recent -> {
                Airbridge.trackEvent("view_recently")
                activity.binding.webView.loadUrl(Const.RECENT_LIST_URL)
                true
            }
            R.id.navigation_cart -> {
                // The cart tab is not loaded directly; it is deferred to loadEvents with
                // SubActivityCallback2 mode 3.
                activity.viewModel.loadEvents(SubActivityCallback2(3, activity))
                true
            }
            R.id.navigation_mypage -> {
                activity.binding.webView.loadUrl(Const.MY_PAGE_URL)
                true
            }
            else -> false
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        when (action){
            1 ->{
                if (result.resultCode == Activity.RESULT_OK) {
                    activity.binding.webView.reload()
                }
            }
            2 ->{
                val intent = result.data
                    if (result.resultCode == Activity.RESULT_OK) {
                        // A missing or false extra leaves isRefreshing unchanged rather than
                        // resetting it.
                        if (intent != null && intent.getBooleanExtra("isLoginRefresh", false)) {
                            activity.viewModel.isRefreshing = true
                        }
                        activity.viewModel.loadEvents(SubActivityCallback2(2, activity))
                        val url = intent?.getStringExtra("url")
                        if (url != null) {
                            activity.handleUrl(url)
                        }
                    }
            }
            3 ->{
                    val intent = result.data
                    if (result.resultCode == Activity.RESULT_OK) {
                        if (intent != null) {
                            val reLogin = intent.getBooleanExtra("reLogin", false)
                            // showPopup is overwritten whenever an intent is present, so a result
                            // without the reLogin extra sets it to false.
                            activity.viewModel.showPopup = reLogin
                        }
                        val url = intent?.getStringExtra("url")
                        if (url != null) {
                            activity.handleUrl(url)
                        }
                        val cc = intent?.getStringExtra("cartCount")
                        if (cc != null) {
                            activity.viewModel.cartCount.value = cc
                        }
                    }
            }
            4 ->{
                val intent = result.data
                if (result.resultCode == Activity.RESULT_OK) {
                    if (intent != null) {
                        val reLogin = intent.getBooleanExtra("reLogin", false)
                        activity.viewModel.showPopup = (reLogin)
                    }

                    val url = intent?.getStringExtra("url")
                    if (url != null) activity.handleUrl(url)

                    val cc = intent?.getStringExtra("cartCount")
                    if (cc != null) activity.viewModel.cartCount.value = (cc)

                    // Each comma-separated entry becomes its own JavaScript call, inserted
                    // unquoted: for "12,34" the page runs recommForApp_y(12) and then
                    // recommForApp_y(34).
                    val recommYList = intent?.getStringExtra("recommYList")
                    if (recommYList != null) {
                        val recommYListparts = recommYList.split(",")
                        for (part in recommYListparts) {
                            activity.binding.webView.loadUrl("javascript:recommForApp_y($part)")
                        }
                    }

                    val recommNList = intent?.getStringExtra("recommNList")
                    if (recommNList != null) {
                        val recommNListparts = recommNList.split(",")
                        for (part in recommNListparts) {
                            activity.binding.webView.loadUrl("javascript:recommForApp_n($part)")
                        }
                    }
                }
            }
            5 ->{
                val url = result.data?.getStringExtra("url")
                if (result.resultCode == Activity.RESULT_OK) {
                    if (url != null) {
                        if (MenuRoutes.isMenuUrl(url)) {
                            activity.handleUrl(url)
                        } else {
                            activity.handleUrl(url)
                        }
                    }
                }
            }
            6 ->{
                // Ignores the result code and checks the current notification setting;
                // ActionHandler 11 runs only when notifications are enabled, and any exception is
                // swallowed.
                try {
                    if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
                        val viewModel = activity.viewModel
                        viewModel.loadEvents(
                            ActionHandler(11, viewModel, SubActivityCallback2(4, activity))
                        )
                    }
                } catch (_: Exception) {
                }
            }
            7 ->{
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    // Asks the returned content URI for two columns, the display name at index 0
                    // and the number at index 1, matching the getString calls below.
                    val cursor = activity.contentResolver.query(
                        data?.data!!,
                        arrayOf(
                            "display_name",
                            "data1"
                        ), null, null, null
                    )

                    // Only the first row is read, and use closes the cursor even if reading
                    // throws.
                    cursor?.use {
                        if (it.moveToFirst()) {
                            // The name keeps only Hangul syllables, ASCII letters and digits, so
                            // "Kim, J.-H." becomes "KimJH" before it is placed inside a quoted
                            // JavaScript string.
                            val name = Pattern.compile("[^가-힣a-zA-Z0-9]").matcher(it.getString(0)).replaceAll("")
                            // Escaped so the number cannot break out of the JavaScript string literal
                            val number = it.getString(1)?.replace("\\", "\\\\")?.replace("'", "\\'")

                            // Inject JavaScript to fill the form
                            val js = """
                        (function() {
                            var nameTextField = document.getElementById('TO_NAME');
                            nameTextField.value = '$name';
                            var mobileTextField = document.getElementById('TO_MOBILE');
                            mobileTextField.value = '$number';
                        })();
                    """.trimIndent()
                            // The page fills its fields by the element IDs TO_NAME and TO_MOBILE,
                            // and the evaluation result goes to JsResultCallback mode 2.
                            activity.binding.webView.evaluateJavascript(js, JsResultCallback(2) as ValueCallback<String>)
                        }
                    }
                }
            }
            else ->{

            // A multi-select return arrives as clipData and a single pick as data; clipData is
            // preferred when both exist.
            if (result.resultCode == Activity.RESULT_OK) {
                log("이미지 업로드 런처 resultCode == RESULT_OK")
                val data = result.data
                val results = ArrayList<Uri>()

                data?.let { intent ->
                    if (intent.clipData != null) {
                        val clipData = intent.clipData
                        for (i in 0 until clipData!!.itemCount) {
                            val uri = clipData.getItemAt(i).uri
                            results.add(uri)
                        }
                    } else if (intent.data != null) {
                        results.add(intent.data!!)
                    }
                }
                // An empty list is reported as null rather than an empty array, the same as a
                // cancelled pick.
                if (results.isNotEmpty()) {
                    activity.filePathCallback?.onReceiveValue(results.toTypedArray())
                } else {
                    activity.filePathCallback?.onReceiveValue(null)
                }
            } else {
                activity.filePathCallback?.onReceiveValue(null)
            }
            // Cleared after each delivery, successful or not, so a later result does not reach a
            // callback that has already been answered.
            activity.filePathCallback = null

            }
        }
    }

}
