/*
 * Routes the results of MainActivity's view-model requests back into the activity. A single class
 * stands in for many callbacks, and the kind given at construction picks which branch of invoke
 * casts and handles the result. Branches chain into each other by passing new MainEventCallback,
 * MainLoginHandler or MainActivityAction instances with other kinds, so launch runs as a sequence:
 * kind 0 on success requests the installation id (kind 7) and version data (kind 2), and kind 7
 * leads to user data (kind 12). Every branch casts p1 to the type its kind expects, so a result of
 * another type throws ClassCastException.
 */
package app.callback

import android.view.View
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import co.ab180.airbridge.Airbridge
import co.kr.lorlazo.mainapp.R
import co.kr.lorlazo.mainapp.base.Const
import co.kr.lorlazo.mainapp.base.EventData
import co.kr.lorlazo.mainapp.base.MenuData
import co.kr.lorlazo.mainapp.base.ReissueTokenResponse
import co.kr.lorlazo.mainapp.base.SplashResponse
import co.kr.lorlazo.mainapp.base.UserData
import co.kr.lorlazo.mainapp.base.VersionData
import co.kr.lorlazo.mainapp.base.getNowTimeStamp
import co.kr.lorlazo.mainapp.base.getNowTimeStampNoSeconds
import co.kr.lorlazo.mainapp.base.isPopUpOpen
import co.kr.lorlazo.mainapp.base.isPungCartTimerShow
import co.kr.lorlazo.mainapp.base.log
import co.kr.lorlazo.mainapp.base.showAlert
import co.kr.lorlazo.mainapp.base.toast
import co.kr.lorlazo.mainapp.view.MainActivity
import adapter.MenuPagerAdapter
import androidx.appcompat.content.res.AppCompatResources
import app.viewmodel.MainViewModel
import app.ui.tabs.TabSelectionHandler
import app.cart.OptionDialogFragment
import app.hybrid.MenuRoutes
import com.braze.Braze
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.installations.FirebaseInstallations
import kotlinx.coroutines.launch

// kind selects which MainActivity callback this instance runs
class MainEventCallback(
    val activity: MainActivity,
    val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val d1 = activity
        when (kind) {
            0 -> {
                // Any status other than "success" stops here, so neither the installation id nor
                // the version check is requested.
                val str1 = p1 as String
                if (str1 == "success") {
                    // Kind 7 receives the installation id and from there leads on to the user-data
                    // fetch.
                    d1.viewModel.getFirebaseInstallationId(MainEventCallback(d1, 7))
                    log("checkAppVersion")
                    d1.viewModel.fetchVersionData(MainEventCallback(d1, 2))
                }
            }

            1 -> {
                val it = p1 as UserData
                // Logged-in users get their special price fetched first, with MainLoginHandler
                // mode 0 handling the result; guests go straight to hiding the cart banner and
                // loading events.
                if (it.isLogin) {
                    d1.viewModel.fetchPungSpecialPrice(it.userID, MainLoginHandler(d1, it, 0))
                } else {
                    d1.hideCartBanner()
                    d1.loadEvents()
                }
            }

            2 -> {
                val versionData = p1 as VersionData
                d1.run {
                    try {
                        // When nowVersion equals this literal, no alert is shown and
                        // onMainReady is not called, so launch does not advance here.
                        if (versionData.nowVersion != "시스템점검") {
                            // When no update is needed, launch continues through onMainReady;
                            // otherwise an alert is shown and onMainReady is not called from this
                            // branch.
                            if (MainViewModel.isUpdateNeeded(
                                    versionData.nowVersion,
                                    versionData.serverVersion
                                )
                            ) {
                                // A forced update shows only the update button (action 1); an
                                // optional update adds a cancel button (action 3) beside the
                                // update button (action 2).
                                if (versionData.forceUpdate) {
                                    showAlert(
                                        this,
                                        message = "새 버전이 업데이트 되었습니다.\n지금 바로 업데이트 하시겠습니까?",
                                        positiveButton = Pair(
                                            "업데이트",
                                            MainActivityAction(this, 1)
                                        )
                                    )
                                } else {
                                    showAlert(
                                        this,
                                        message = "새 버전이 업데이트 되었습니다.\n지금 바로 업데이트 하시겠습니까?",
                                        positiveButton = Pair(
                                            "업데이트",
                                            MainActivityAction(this, 2)
                                        ),
                                        negativeButton = Pair(
                                            "취소",
                                            MainActivityAction(this, 3)
                                        )
                                    )
                                }
                            } else {
                                onMainReady()
                            }
                        }
                    } catch (e: Exception) {
                        onMainReady()
                    }
                }
            }

            3 -> {
                val it = p1 as Boolean
                // True records push consent with three preferences and an Airbridge event; launch
                // continues through checkLaunchState whether or not consent was given.
                if (it) {
                    d1.viewModel.savePreferenceFlag("pushDataAPI", true)
                    d1.viewModel.savePreferenceFlag("is_push", true)
                    d1.viewModel.savePreference("push_date", getNowTimeStamp())
                    Airbridge.trackEvent("accept_push")
                    toast(
                        d1,
                        "광고성 정보(PUSH) 수신 동의 되었습니다. (" + getNowTimeStampNoSeconds() + ")"
                    )
                }
                d1.checkLaunchState()
            }

            4 -> {
                val it = p1 as Boolean
                d1.run {
                    if (it) {
                        // If consent is given but system notifications are off, the alert offers
                        // settings (action 4) or cancel (action 5), and this branch does not call
                        // checkLaunchState itself.
                        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                            showAlert(
                                this,
                                message = R.string.dialog_push_permission_setting,
                                positiveButton = Pair(
                                    "설정",
                                    MainActivityAction(
                                        this,
                                        4
                                    )
                                ),
                                negativeButton = Pair(
                                    "취소",
                                    MainActivityAction(
                                        this,
                                        5
                                    )
                                )
                            )
                        } else {
                            // With notifications already enabled, launch continues first and the
                            // consent flags are saved afterwards.
                            checkLaunchState()
                            viewModel.savePreferenceFlag("pushDataAPI", true)
                            viewModel.savePreferenceFlag("is_push", true)
                            viewModel.savePreference("push_date", getNowTimeStamp())
                        }
                    } else {
                        checkLaunchState()
                    }
                }
            }

            5 -> {
                val it = p1 as UserData
                // Logged-in users go to the order list, everyone else to the login page.
                if (it.isLogin) {
                    d1.moveUrl(Const.ORDER_LIST_URL)
                } else {
                    d1.moveUrl(Const.LOGIN_URL)
                }
            }

            6 -> {
                val it = p1 as Boolean
                // True shows the floating layout, its background and its close button together;
                // false hides the cart banner.
                if (it) {
                    d1.binding.floatingLayout.visibility = View.VISIBLE
                    d1.binding.floatingBackground.visibility = View.VISIBLE
                    d1.binding.floatingCloseButton.visibility = View.VISIBLE
                } else {
                    d1.hideCartBanner()
                }
            }

            7 -> {
                val it = p1 as String
                // An empty id triggers a fresh request to Firebase Installations, handled by
                // MainActivityCallback kind 11; a non-empty id goes on to the user-data fetch in
                // kind 12.
                if (it.isEmpty()) {
                    FirebaseInstallations.getInstance().id
                        .addOnCompleteListener(MainActivityCallback(d1, 11))
                } else {
                    log("checkLogin()")
                    d1.viewModel.fetchUserData(MainEventCallback(d1, 12))
                }
            }

            8 -> {
                val str6 = p1 as String?
                if (str6 != null) {
                    if (isPungCartTimerShow(d1)) {
                        activity.startCartTimer(str6)
                    }
                } else {
                    activity.loadEvents()
                    activity.hideCartBanner()
                }
            }

            9 -> {
                val userData = p1 as UserData
                // Same path as kind 1 but with MainLoginHandler mode 1, and guests continue launch
                // instead of loading events.
                if (userData.isLogin) {
                    d1.viewModel.fetchPungSpecialPrice(
                        userData.userID,
                        MainLoginHandler(d1, userData, 1)
                    )
                } else {
                    d1.checkLaunchState()
                }
            }

            10 -> {
                val it = p1 as List<MenuData>
                // The same list goes to MenuRoutes.menuData and to the pager, so page i and tab i
                // read the same element and titles line up with pages.
                MenuRoutes.menuData = it
                // Swiping is turned off, so pages change only through the tabs linked by
                // TabLayoutMediator.
                d1.binding.viewPager.isUserInputEnabled = false
                d1.binding.viewPager.adapter = MenuPagerAdapter(d1, it)
                TabLayoutMediator(
                    activity.binding.tabLayout, activity.binding.viewPager
                ) { tab, position ->
                    tab.text = it[position].title
                    // Any non-null yn on a menu item, whatever its value, puts the new-marker icon
                    // on its tab.
                    tab.icon = if (it[position].yn != null) AppCompatResources.getDrawable(d1, R.drawable.ic_new) else null
                }.attach()
                // The selection handler is added after attach, beside the mediator's own tab
                // listener.
                d1.binding.tabLayout.addOnTabSelectedListener(TabSelectionHandler(d1, 2))
            }

            11 -> {
                val it = p1 as Boolean
                if (it) {
                    // True attaches fragments only when the view model has items and isPopUpOpen
                    // allows it; false marks the app as launched.
                    if (!d1.viewModel.items.isEmpty() && isPopUpOpen(d1)) {
                        // The coroutine runs in the activity's lifecycleScope, so it is cancelled
                        // if the activity is destroyed first.
                        d1.lifecycleScope.launch {
                            DelayedFragmentAttacher(d1).attach()
                        }
                    }
                } else {
                    d1.viewModel.savePreferenceFlag("isLaunched", true)
                }
            }

            12 -> {
                val userData = p1 as UserData
                // Without auto-login, deal data is fetched directly (action 6); with it, the
                // stored access token is checked first and MainLoginHandler mode 2 handles the
                // outcome.
                if (!userData.isAutoLogin) {
                    activity.viewModel.fetchDealData(MainActivityAction(activity, 6))
                } else {
                    d1.viewModel.checkAccessToken(
                        userData.accessToken,
                        MainLoginHandler(d1, userData, 2)
                    )
                }
            }

            13 -> {
                val str9 = p1 as Boolean
                // False marks the tutorial as seen and shows the option dialog in mode 2; any
                // exception from showing it is swallowed.
                if (!str9) {
                    activity.viewModel.savePreferenceFlag("isTutorial", true)
                    try {
                        OptionDialogFragment(
                            MainActivityAction(
                                activity,
                                7
                            ), 2
                        ).show(activity.supportFragmentManager, "")
                    } catch (e: Exception) {
                    }
                }
            }

            14 -> {
                val str10 = p1 as String?
                if (str10 != null) {
                    if (isPungCartTimerShow(d1)) {
                        activity.startCartTimer(str10)
                    }
                } else {
                    activity.loadEvents()
                }
                activity.checkLaunchState()
            }

            15 -> {
                val str10 = p1 as String?
                if (str10 != null) {
                    if (isPungCartTimerShow(d1)) {
                        activity.startCartTimer(str10)
                    }
                } else {
                    activity.loadEvents()
                }
                activity.checkLaunchState()
            }

            16 -> {
                val reissueTokenResponse = p1 as ReissueTokenResponse
                log("reissueToken response : " + reissueTokenResponse.result)
                // Only a SUCCESS result with withdrawYn "N" sets up the base tab, fetches deal
                // time and tags the Braze user; any other result falls back to the same deal-data
                // fetch as the non-auto-login path of kind 12.
                if (reissueTokenResponse.result == "SUCCESS" && reissueTokenResponse.withdrawYn == "N") {
                    d1.setupBaseTab()
                    d1.viewModel.fetchDealTime()
                    // currentUser may be null, and then the attribute is skipped.
                    Braze.getInstance(activity).currentUser
                        ?.setCustomUserAttribute("set_auto_login", true)
                } else {
                    d1.viewModel.fetchDealData(MainActivityAction(d1, 6))
                }
            }

            17 -> {
                // Same as kind 3, except that no Airbridge event is sent and the toast text is
                // formatted slightly differently.
                val str12 = p1 as Boolean
                if (str12) {
                    d1.viewModel.savePreferenceFlag("pushDataAPI", true)
                    d1.viewModel.savePreferenceFlag("is_push", true)
                    d1.viewModel.savePreference("push_date", getNowTimeStamp())
                    toast(
                        d1,
                        "광고성 정보(PUSH) 수신 동의되었습니다. " + getNowTimeStampNoSeconds()
                    )
                }
                d1.checkLaunchState()
            }

            18 -> {
                // Null or empty shows 0; otherwise the count shows as is below 100 and as 99+ from
                // 100 up, so "7" shows 7 and "150" shows 99+.
                val str2 = p1 as String?
                if (str2 == null || str2.length == 0
                ) {
                    val textView = d1.binding.header.countText as TextView
                    textView.text = "0"
                } else {
                    val textView2 = d1.binding.header.countText as TextView
                    textView2.text = if (str2.toInt() < 100) str2 else "99+"
                }
            }

            19 -> {
                val list = p1 as List<EventData>
                log("viewModel.getEventData : $list")
                // Only the first event of each type is used: "floating" drives the floating button
                // and "top" drives the top banner.
                val it = list.firstOrNull { it.type == "floating" }
                val it2 = list.firstOrNull { it.type == "top" }
                if (it == null) {
                    activity.hideCartBanner()
                } else if (it.use_yn == "Y") {
                    d1.viewModel.isLoading = true
                    // The floating button shows unless it was closed today.
                    d1.startCollectingState()
                    // Disk and memory caching are both skipped, so the image is fetched anew on
                    // every load.
                    Glide.with(d1).load(it.imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                        .into(d1.binding.floatingImage)
                    d1.loadPopups()
                    // The event itself goes to the click listener with mode 0; the top banner uses
                    // mode 1.
                    d1.binding.floatingLayout.setOnClickListener(EventClickListener(activity, it, 0))
                    d1.binding.floatingCloseButton.setOnClickListener(
                        MainActivityClickListener(
                            activity,
                            4
                        )
                    )
                } else {
                    activity.hideCartBanner()
                }
                if (it2 == null) {
                    // The top banner is hidden when absent or disabled, and this branch never sets
                    // it visible again.
                    d1.binding.topBannerImage.visibility = View.GONE
                } else if (it2.use_yn == "Y") {
                    Glide.with(d1).load(it2.imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                        .into(d1.binding.topBannerImage)
                    d1.binding.topBannerImage.setOnClickListener(EventClickListener(activity, it2, 1))
                } else {
                    d1.binding.topBannerImage.visibility = View.GONE
                }
            }

            20 -> {
                val s = p1 as SplashResponse?
                if (s != null) {
                    // Glide.with throws for a destroyed activity, so every splash load is guarded
                    // by these checks.
                    if (!d1.isDestroyed && !d1.isFinishing) {
                        // The path is IMAGE_URL, a slash, imagePath and then image, with the first
                        // stock splash as the error fallback.
                        Glide.with(d1.binding.splashImage.context)
                            .load(Const.IMAGE_URL + "/" + s.imagePath + s.image)
                            .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                            .error("https://image.shop.example/mall/mobile/images/main/Splash_01.gif")
                            .into(d1.binding.splashImage)
                    }
                } else {
                    // no splash from the server: show one of the two stock splash images at random
                    when ((1..2).random()) {
                        1 -> {
                            if (!d1.isDestroyed && !d1.isFinishing) {
                                Glide.with(d1.binding.splashImage.context)
                                    .load("https://image.shop.example/mall/mobile/images/main/Splash_01.gif")
                                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                                    .into(d1.binding.splashImage)
                            }
                        }

                        2 -> {
                            if (!d1.isDestroyed && !d1.isFinishing) {
                                Glide.with(d1.binding.splashImage.context)
                                    .load("https://image.shop.example/mall/mobile/images/main/Splash_02.gif")
                                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                                    .into(d1.binding.splashImage)
                            }
                        }
                    }
                }
            }

            else -> {
                // Any kind below 0 or above 20 treats the result as a URL and opens it.
                val url = p1 as String
                d1.moveUrl(url)
            }
        }
    }
}
