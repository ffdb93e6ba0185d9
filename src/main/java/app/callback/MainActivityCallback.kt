/*
 * Routes MainActivity callbacks through one class: bottom-navigation taps, activity results, a
 * Google Play services Task<String> completion and Airbridge deep-link Uri successes all arrive
 * here. The kind given at construction picks the branch in onActivityResult and invoke, while
 * onNavigationItemSelected and onComplete ignore it. Most result branches read the returned
 * Intent's "url", "cartCount" and "reLogin" extras. They then navigate with moveUrl, push the
 * count into statusLiveData, and ask the HomeFragment tagged by accessTokenValue to reLogin2.
 * Follow-up work goes to MainEventCallback instances with their own kind numbers, so each number
 * passed here must be one that class handles.
 */
package app.callback

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.NotificationManagerCompat
import app.cart.OptionDialogFragment
import app.hybrid.MenuRoutes
import co.ab180.airbridge.Airbridge
import co.ab180.airbridge.common.OnSuccess
import co.kr.lorlazo.mainapp.R
import co.kr.lorlazo.mainapp.base.Const
import co.kr.lorlazo.mainapp.base.convertUrl
import co.kr.lorlazo.mainapp.base.getNowTimeStamp
import co.kr.lorlazo.mainapp.base.getNowTimeStampNoSeconds
import co.kr.lorlazo.mainapp.base.log
import co.kr.lorlazo.mainapp.base.toast
import co.kr.lorlazo.mainapp.customview.CustomWebView
import co.kr.lorlazo.mainapp.view.MainActivity
import co.kr.lorlazo.mainapp.view.SubActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.navigation.NavigationBarView
import java.net.URLDecoder

// Shared MainActivity callback; kind selects the handling for result and deeplink callbacks.
class MainActivityCallback(
    val activity: MainActivity,
    val kind: Int
) : OnSuccess<Uri>, ActivityResultCallback<Any?>, NavigationBarView.OnItemSelectedListener,
    OnCompleteListener<String> {

    /**
     * The item is marked checked before its id is read. Only an unknown id returns false. The home
     * and category branches fall through to the final return true, so they keep the selection even
     * when nothing else happens.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.setChecked(true).itemId) {
            R.id.nav_home -> {
                val c = activity.binding.tabLayout.getTabAt(0)
                if (c != null) {
                    c.select()
                }
                // An empty accessTokenValue skips the fragment lookup. When a HomeFragment is
                // found under that tag its web view is reloaded; otherwise selecting the first tab
                // is the only effect.
                if (activity.viewModel.accessTokenValue.length > 0) {
                    val f = activity.supportFragmentManager.findFragmentByTag(activity.viewModel.accessTokenValue)
                    if (f != null && f is HomeFragment) {
                        (f.binding.webView as CustomWebView).reload()
                        return true
                    }
                }
            }
            R.id.nav_recently -> {
                Airbridge.trackEvent("view_recently")
                activity.moveUrl(Const.RECENT_LIST_URL)
                return true
            }
            R.id.nav_category -> {
                // The launcher is nullable, and when it is null a category tap only checks the
                // item. The current cart count is sent along with the category url.
                val l = activity.subActivityResultLauncher
                if (l != null) {
                    val intent = Intent(activity, SubActivity::class.java)
                    intent.putExtra("url", Const.CATEGORY_URL)
                    intent.putExtra("cartCount", activity.viewModel.statusLiveData.value)
                    l.launch(intent)
                }
            }
            R.id.nav_place -> {
                // Nothing is navigated here directly; MainEventCallback kind 5 decides what to do
                // with the fetched user data.
                activity.viewModel.fetchUserData(
                    MainEventCallback(activity, 5)
                )
                return true
            }
            R.id.nav_my_page -> {
                activity.moveUrl(Const.MY_PAGE_URL)
                return true
            }
            else -> return false
        }
        return true
    }

    /**
     * The result is typed Any? because one class serves launchers with different contracts. Kind 2
     * expects a Boolean, while every other kind, including the else branch, casts to
     * ActivityResult and throws ClassCastException if given anything else.
     */
    override fun onActivityResult(result: Any?) {
        when (kind) {
            1 -> {
                result as ActivityResult
                // Any exception from the notification check or the preference writes is swallowed,
                // and checkLaunchState is skipped when the exception comes before it.
                try {
                    // The push flags and timestamp are saved only when notifications are enabled
                    // on return; checkLaunchState runs either way.
                    if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
                        activity.viewModel.savePreferenceFlag(
                            "pushDataAPI",
                            true
                        )
                        activity.viewModel.savePreferenceFlag(
                            "is_push",
                            true
                        )
                        activity.viewModel.savePreference(
                            "push_date",
                            getNowTimeStamp()
                        )
                        toast(activity, "광고성 정보(PUSH) 수신 동의 되었습니다. (${getNowTimeStampNoSeconds()})")
                    }
                    activity.checkLaunchState()
                } catch (_: Exception) {
                }
            }
            2 -> {
                // Both outcomes show OptionDialogFragment type 3. Only the MainEventCallback kind
                // differs: 3 when granted and 4 when denied.
                val granted = result as Boolean
                if (granted) {
                    OptionDialogFragment(
                        MainEventCallback(activity, 3),
                        3
                    ).show(activity.supportFragmentManager, "")
                } else {
                    OptionDialogFragment(
                        MainEventCallback(activity, 4),
                        3
                    ).show(activity.supportFragmentManager, "")
                }
            }
            3 -> {
                result as ActivityResult
                // Cancelled or failed results are ignored entirely.
                if (result.resultCode == Activity.RESULT_OK) {
                    val intent = result.data
                    val isLoginRefresh = intent?.getBooleanExtra("isLoginRefresh", false) ?: false
                    // isLoginRefresh rebuilds the tabs without condition and takes precedence, so
                    // the deal-time check is skipped.
                    if (isLoginRefresh) {
                        activity.setupBaseTab()
                    } else if (activity.viewModel.isDealTime != activity.viewModel.isDealTimeNow()) {
                        activity.viewModel.isDealTime = !activity.viewModel.isDealTime
                        activity.setupBaseTab()
                        val c = activity.binding.tabLayout.getTabAt(0)
                        if (c != null) {
                            c.select()
                        }
                    }
                    // url and cartCount are read whichever branch ran above, so a returned url is
                    // opened after any tab rebuild.
                    val url = result.data?.getStringExtra("url")
                    if (url != null) {
                        activity.moveUrl(url)
                    }
                    result.data?.getStringExtra("cartCount")?.let { count ->
                        activity.viewModel.statusLiveData.value = count
                    }
                    // reLogin is honoured only when the data Intent is non-null. The HomeFragment
                    // is looked up by the accessTokenValue tag, as in the home tab branch.
                    if (intent != null) {
                        val isReLogin = intent.getBooleanExtra("reLogin", false)
                        log("서브액티비티 reLogin : $isReLogin")
                        if (isReLogin) {
                            log("reLogin true")
                            if (activity.viewModel.accessTokenValue.length > 0) {
                                val f = activity.supportFragmentManager.findFragmentByTag(activity.viewModel.accessTokenValue)
                                if (f != null && f is HomeFragment) {
                                    f.reLogin2()
                                }
                            }
                        }
                    }
                }
            }
            // This follows kind 3 but has no isLoginRefresh check.
            4 -> {
                result as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    if (activity.viewModel.isDealTime != activity.viewModel.isDealTimeNow()) {
                        activity.viewModel.isDealTime = !activity.viewModel.isDealTime
                        activity.setupBaseTab()
                        val c = activity.binding.tabLayout.getTabAt(0)
                        if (c != null) {
                            c.select()
                        }
                    }
                    result.data?.getStringExtra("url")?.let { url ->
                        activity.moveUrl(url)
                    }
                    result.data?.getStringExtra("cartCount")?.let { count ->
                        activity.viewModel.statusLiveData.value = count
                    }
                    val isReLogin = result.data?.getBooleanExtra("reLogin", false) ?: false
                    if (isReLogin) {
                        log("reLogin true")
                        if (activity.viewModel.accessTokenValue.length > 0) {
                            val f = activity.supportFragmentManager.findFragmentByTag(activity.viewModel.accessTokenValue)
                            if (f != null && f is HomeFragment) {
                                f.reLogin2()
                            }
                        }
                    }
                }
            }
            // The tabs are rebuilt and the first tab selected before user data is fetched through
            // MainEventCallback kind 9. Any returned url is opened last.
            5 -> {
                result as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    activity.setupBaseTab()
                    val c = activity.binding.tabLayout.getTabAt(0)
                    if (c != null) {
                        c.select()
                    }
                    activity.viewModel.fetchUserData(
                        MainEventCallback(activity, 9)
                    )
                    result.data?.getStringExtra("url")?.let { url ->
                        activity.moveUrl(url)
                    }
                }
            }
            // On success only the returned url is read and opened.
            6 -> {
                result as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    result.data?.getStringExtra("url")?.let { url ->
                        if (MenuRoutes.isMenuUrl(url)) {
                            activity.moveUrl(url)
                        } else {
                            activity.moveUrl(url)
                        }
                    }
                }
            }
            // This matches kind 4 without the deal-time check: it handles url, cartCount and
            // reLogin only.
            7 -> {
                result as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    result.data?.getStringExtra("url")?.let { url ->
                        activity.moveUrl(url)
                    }
                    result.data?.getStringExtra("cartCount")?.let { count ->
                        activity.viewModel.statusLiveData.value = count
                    }
                    val isReLogin = result.data?.getBooleanExtra("reLogin", false) ?: false
                    if (isReLogin) {
                        log("reLogin true")
                        if (activity.viewModel.accessTokenValue.length > 0) {
                            val f = activity.supportFragmentManager.findFragmentByTag(activity.viewModel.accessTokenValue)
                            if (f != null && f is HomeFragment) {
                                f.reLogin2()
                            }
                        }
                    }
                }
            }
            8 -> {
                result as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    result.data?.getStringExtra("url")?.let { url ->
                        activity.moveUrl(url)
                    }
                    result.data?.getStringExtra("cartCount")?.let { count ->
                        activity.viewModel.statusLiveData.value = count
                    }
                    val isReLogin = result.data?.getBooleanExtra("reLogin", false) ?: false
                    if (isReLogin) {
                        log("reLogin true")
                        if (activity.viewModel.accessTokenValue.length > 0) {
                            val f = activity.supportFragmentManager.findFragmentByTag(activity.viewModel.accessTokenValue)
                            if (f != null && f is HomeFragment) {
                                f.reLogin2()
                            }
                        }
                    }
                    // Each list is a comma-separated string whose elements are put unchanged into
                    // a JavaScript call on the HomeFragment tagged by pendingDealStatus. For
                    // example, "12,34" gives recommForApp_y(12) and then recommForApp_y(34). An
                    // empty string still gives one call, recommForApp_y(), because split returns
                    // one empty element.
                    result.data?.getStringExtra("recommYList")?.let { ids ->
                        ids.split(*arrayOf(",")).forEach {
                            if (activity.viewModel.pendingDealStatus.length > 0) {
                                val f = activity.supportFragmentManager.findFragmentByTag(activity.viewModel.pendingDealStatus)
                                if (f != null && f is HomeFragment) {
                                    f.loadUrl2("javascript:recommForApp_y($it)")
                                }
                            }
                        }
                    }
                    result.data?.getStringExtra("recommNList")?.let { ids ->
                        ids.split(*arrayOf(",")).forEach {
                            if (activity.viewModel.pendingDealStatus.length > 0) {
                                val f = activity.supportFragmentManager.findFragmentByTag(activity.viewModel.pendingDealStatus)
                                if (f != null && f is HomeFragment) {
                                    f.loadUrl2("javascript:recommForApp_n($it)")
                                }
                            }
                        }
                    }
                    // pendingDealStatus is cleared after both lists, so the tag serves only this
                    // result. It is left unchanged when the result is not OK.
                    activity.viewModel.pendingDealStatus = ""
                }
            }
            else -> {
                // Unknown kinds only perform the cast, so a non-ActivityResult still throws.
                result as ActivityResult
            }
        }
    }

    /**
     * On success the returned id is stored under firebase_installation_id, and then the login
     * check runs through MainEventCallback kind 12. A failed task does neither.
     */
    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) {
            log("saveData -> FIID")
            activity.viewModel.savePreference(
                "firebase_installation_id",
                task.result as String
            )
            log("checkLogin()")
            activity.viewModel.fetchUserData(
                MainEventCallback(activity, 12)
            )
        }
    }

    /**
     * The whole Uri is URL-decoded as UTF-8, and everything after the first "url=" is taken.
     * Without "url=" the whole decoded string is used. For example, "...?url=a%2Fb" yields "a/b".
     * Kind 0 opens the result at once through handleDeepLink.
     */
    override fun invoke(uri: Uri) {
        when (kind) {
            0 -> {
                log("ab onSuccess result : $uri")
                val sia = URLDecoder.decode(uri.toString(), "UTF-8")
                val url = sia.substringAfter("url=", sia)
                if (url.isNotEmpty()) {
                    activity.handleDeepLink(url)
                }
            }
            else -> {
                log("ab onSuccess result : $uri")
                val sia = URLDecoder.decode(uri.toString(), "UTF-8")
                val url = sia.substringAfter("url=", sia)
                if (url.isNotEmpty()) {
                    // Other kinds defer: the converted url is stored in lastMessage instead of
                    // being opened.
                    activity.viewModel.lastMessage = convertUrl(url)
                }
            }
        }
    }
}
