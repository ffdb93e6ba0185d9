/*
 * Runs the app's main screen: onCreate sets up Hilt injection, the result launchers and click
 * listeners, starts splash, popup, deal-time, event and Datadog loading on the view model's scope,
 * and reads any deep link the activity was opened with. A link that arrives before onMainReady
 * sets isReady is parked in viewModel.userId; after that, handleDeepLink and onResume send URLs to
 * moveUrl. moveUrl hands each URL to the dialer, an external app, the store, or ProductActivity,
 * SubActivity, LoginActivity or DLiveActivity through the launchers. The cart and order countdowns
 * share the one viewModel.timer, so starting either cancels whichever is running.
 */
package co.kr.lorlazo.mainapp.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.CookieManager
import android.webkit.ValueCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.callback.BackPressCallback
import app.callback.ClearInputCoroutine
import app.callback.JsResultCallback
import app.callback.HideLayoutCoroutine
import app.callback.HideMainViewsCoroutine
import app.callback.HideProgressCoroutine
import app.callback.MainActivityCallback
import app.callback.MainActivityClickListener
import app.callback.MainBarShower
import app.callback.MainActivityTask
import app.callback.MainEventCallback
import app.callback.SaleCountDownTimer
import co.ab180.airbridge.Airbridge
import co.kr.lorlazo.mainapp.R
import co.kr.lorlazo.mainapp.base.Const
import co.kr.lorlazo.mainapp.base.applySystemBarInsets
import co.kr.lorlazo.mainapp.base.convertUrl
import co.kr.lorlazo.mainapp.base.log
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import app.binding.layout.MainBinding
import app.callback.MainActivity_GeneratedInjector
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.hybrid.MenuRoutes
import app.viewmodel.DataDogInitializer
import app.viewmodel.DealTimeFetcher
import app.viewmodel.eventDataSuspend
import app.viewmodel.floatingButtonDateSuspend
import app.viewmodel.popupDataSuspend
import app.viewmodel.splashImageSuspend
import app.viewmodel.MainViewModel
import app.viewmodel.MenuLoader

/**
 * Implements GeneratedComponentManager itself, so the Hilt injector and view-model factory both
 * come from the lazily built ActivityComponentManager.
 */
class MainActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    // Hilt component state
    private var extrasHolder: SavedStateHandleHolder? = null
    /**
     * Volatile so the unlocked first read in componentManager() sees an instance fully built by
     * another thread.
     */
    @Volatile
    private var componentManager: ActivityComponentManager? = null
    private val lock = Any()
    /**
     * Guards the context-available listener so member injection runs at most once per instance.
     */
    private var initialized = false

    init {
        // member injection once the context is attached
        addOnContextAvailableListener {
            if (!initialized) {
                initialized = true
                (generatedComponent() as MainActivity_GeneratedInjector).injectMainActivity(this)
            }
        }
    }

    /**
     * Lazy because layoutInflater needs an attached context; the first access, in setContentView,
     * inflates the layout.
     */
    val binding by lazy { MainBinding.inflate(layoutInflater) }
    val viewModel: MainViewModel by viewModels()
    var lastTimestamp: Long = 0

    lateinit var optionLauncher: ActivityResultLauncher<Intent>
    lateinit var paymentLauncher: ActivityResultLauncher<String>
    private lateinit var productActivityResultLauncher: ActivityResultLauncher<Intent>
    lateinit var subActivityResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var dLiveActivityResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var loginActivityResultLauncher: ActivityResultLauncher<Intent>
    lateinit var videoLauncher: ActivityResultLauncher<Intent>
    lateinit var photoLauncher: ActivityResultLauncher<Intent>

    private val backCallback = BackPressCallback(this, 2)

    // formats the remaining milliseconds as HH:mm:ss
    fun formatTime(millis: Long): String {
        val seconds = millis / 1000
        val minutes = seconds / 60 % 60
        val hours = seconds / 3600 % 24
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds % 60)
    }

    /**
     * Runs on viewModelScope, so the work is not cancelled with this activity, while the callback
     * still holds this instance.
     */
    fun startCollectingState() {
        val state = viewModel
        state.viewModelScope.launch { floatingButtonDateSuspend(state, MainEventCallback(this@MainActivity, 6)) }
    }

    /**
     * The "isLaunched" value is handed to the callback instead of being returned here.
     */
    fun checkLaunchState() {
        var state = viewModel
        val resultHandler = MainEventCallback(this, 11)
        state.loadPreference("isLaunched", resultHandler)
    }

    /**
     * endDate is only a time of day ("HH:mm") and is joined to today's date, so "18:30" read at
     * 17:00 gives 5,400,000 ms to run.
     */
    fun startCartTimer(endDate: String) {
        // The order banner is hidden first because both banners share viewModel.timer.
        binding.orderTimerLayout.root.visibility = View.GONE
        log("startCartTimer endDate : ${endDate}")

        // The running countdown is cancelled before being replaced so two timers never tick at
        // once.
        viewModel.timer?.cancel()
        val currentDate = Calendar.getInstance()
        val dateText: String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(currentDate.time)

        val endAllDate = dateText + " " + endDate
        val targetFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        val endTime = targetFormat.parse(endAllDate)
        val millisInFuture = endTime.time - System.currentTimeMillis()
        // The timer is always built, then dropped just below when the deadline has passed, so only
        // a future deadline starts a countdown and shows the banner.
        viewModel.timer = SaleCountDownTimer(millisInFuture, this, endTime, 0)

        if (millisInFuture <= 0) {
            viewModel.timer = null
            binding.cartTimerLayout.timerContainer.visibility = View.GONE
        }
        // Runs only when the timer survived the deadline check above.
        viewModel.timer?.let {
            it.start()
            binding.cartTimerLayout.timerContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Needs orderEndDate as a full "yyyy-MM-dd HH:mm" value and skips while the review lounge tab
     * is selected; with no such tab reviewIdx is -1, which matches only when the tab layout has no
     * selection.
     */
    fun startOrderTimer() {
        // position of the review lounge tab, -1 when there is none
        val reviewIdx = MenuRoutes.menuData.indexOfFirst {
            it.url.contains("display/reviewLounge.do")
        }

        if (viewModel.orderEndDate.length > 0 && binding.tabLayout.selectedTabPosition != reviewIdx) {
            var endDate = viewModel.orderEndDate
            log("startTimer endDate : ${endDate}")
            viewModel.timer?.cancel()
            val targetFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
            val endTime = targetFormat.parse(endDate)
            val millisInFuture = endTime.time - System.currentTimeMillis()
            viewModel.timer = SaleCountDownTimer(millisInFuture, this, endTime, 1)

            if (millisInFuture <= 0) {
                viewModel.timer = null
                binding.orderTimerLayout.root.visibility = View.GONE
            }

            viewModel.timer?.let {
                it.start()
                binding.orderTimerLayout.root.visibility = View.VISIBLE
            }
        }
    }

    fun onMainReady() {
        // isReady is set at once, so any handleDeepLink call from here on navigates instead of
        // parking the URL; MainActivityTask then runs 2.5 s later on the main thread.
        viewModel.isReady = true
        Handler(Looper.getMainLooper()).postDelayed(MainActivityTask(3, this), 2500L)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // initExtras calls super.onCreate, so it has to stay first, before the view model or any
        // launcher is touched.
        initExtras(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        enableEdgeToEdge()

        setContentView(binding.root)
        applySystemBarInsets(window, binding.root)
        onBackPressedDispatcher.addCallback(this, backCallback)
        log("initLaunchers call")
        // Launchers have to be registered before the activity reaches STARTED, which is why they
        // are all created in onCreate.
        subActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MainActivityCallback(this, 3)::onActivityResult)
        productActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MainActivityCallback(this, 4)::onActivityResult)
        loginActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MainActivityCallback(this, 5)::onActivityResult)
        dLiveActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MainActivityCallback(this, 6)::onActivityResult)
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MainActivityCallback(this, 7)::onActivityResult)
        videoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MainActivityCallback(this, 8)::onActivityResult)
        photoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MainActivityCallback(this, 9)::onActivityResult)
        // All WebView cookies are removed each time the activity is created; the callback receives
        // whether any were removed.
        CookieManager.getInstance().removeAllCookies(JsResultCallback(1) as ValueCallback<Boolean>)
        viewModel.viewModelScope.launch { popupDataSuspend(viewModel) }
        // The splash shows at once while its image loads in the background.
        binding.splashView.visibility = View.VISIBLE
        viewModel.viewModelScope.launch {
            splashImageSuspend(viewModel, MainEventCallback(this@MainActivity, 20))
        }

        // The empty listener takes taps on the splash so they don't reach the views below it.
        binding.splashView.setOnClickListener { }
        optionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MainActivityCallback(this, 1)::onActivityResult)
        paymentLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), MainActivityCallback(this, 2)::onActivityResult)
        viewModel.viewModelScope.launch { DealTimeFetcher(MainEventCallback(this@MainActivity, 0), viewModel).run() }

        binding.header.icon.setOnClickListener(MainActivityClickListener(this, 0))
        binding.header.searchIcon.setOnClickListener(MainActivityClickListener(this, 1))
        binding.header.cartLayout.setOnClickListener(MainActivityClickListener(this, 2))

        binding.cartTimerLayout.closeButton.setOnClickListener(MainActivityClickListener(this, 3))

        binding.loadingView.apply {
            setBackgroundResource(R.drawable.splash_loading)
            // The cast only works if the resource inflates to an AnimationDrawable; any other
            // drawable throws ClassCastException here.
            val frameAnimation = background as AnimationDrawable

            frameAnimation.start()
        }

        binding.bottomNavigation.setOnItemSelectedListener(MainActivityCallback(this, 10))
        binding.topButton.setOnClickListener(MainActivityClickListener(this, 5))
        binding.orderTimerLayout.orderTimerButton.setOnClickListener((MainActivityClickListener(this, 6)))
        // With no data the template gives the text "null", so only URIs whose text contains
        // "airbridge" go to Airbridge.
        if ("${intent.data}".contains("airbridge")) {
            Airbridge.handleDeeplink(
                intent,
                MainActivityCallback(this, 12)
            )
        }
        // A kakaolink that points to a product detail or plan page is stored as it is; any other
        // URI is decoded and the text after its first "url=" (all of it when there is none) is
        // converted and stored, so movePath is empty only when the text ends in "url=".
        if (Intent.ACTION_VIEW == intent.action) {
            val Url = intent.data
            if (Url != null) {

                val kakaoUrl = Url.getQueryParameter("kakaolink") ?: ""
                if (kakaoUrl.contains(Const.BASE_URL + "/product/detail.do?") || kakaoUrl.contains(
                        Const.BASE_URL + "/display/plan.do?"
                    )) {
                    // At creation the screen is not ready yet, so the link is parked here and not
                    // opened.
                    viewModel.userId = kakaoUrl
                } else {
                    val _url = URLDecoder.decode(Url.toString(), "UTF-8")
                    val movePath = _url.substringAfter("url=", _url)
                    if (movePath.isNotEmpty()) {
                        viewModel.userId = convertUrl(movePath)
                    }
                }

            }
        }
        var viewAction = MainEventCallback(this, 18)
        // The observed value is also what moveUrl passes to the screens it opens as the
        // "cartCount" extra.
        viewModel.statusLiveData.observe(this) { viewAction(it) }

        viewModel.viewModelScope.launch { eventDataSuspend(viewModel, MainEventCallback(this@MainActivity, 19)) }
        // RUM and session replay as the server's Datadog settings say, once per start.
        if (!viewModel.sdkInitialized) {
            // The flag is set before launching so a recreated activity sharing this view model
            // does not start a second initialization.
            viewModel.sdkInitialized = true
            viewModel.viewModelScope.launch { DataDogInitializer(viewModel).initialize() }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the saved-state holder that initExtras obtained.
        extrasHolder?.clear()
    }

    override fun onNewIntent(intent: Intent) {
        log("main onNewIntent")
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls see this link and not the one the activity was
        // created with.
        setIntent(intent)
        if (Intent.ACTION_VIEW == intent.action) {

            val Url = intent.data
            if (Url != null) {
                log("onNewIntent intent data = $Url")
                // 앱이 이미 실행중인 상태에서 에어브릿지 스킴/호스트를 감지해 딥링크를 핸들링합니다.
                if ("${intent.data}".contains("airbridge")) {

                    Airbridge.handleDeeplink(
                        intent,
                        MainActivityCallback(this, 0)
                    )
                } else {
                    val kakaoUrl = Url.getQueryParameter("kakaolink") ?: ""
                    if (kakaoUrl.contains(Const.BASE_URL + "/product/detail.do?") || kakaoUrl.contains(
                            Const.BASE_URL + "/display/plan.do?"
                        )) {
                        // Unlike onCreate, links here go through handleDeepLink, which opens them
                        // at once if the screen is ready.
                        handleDeepLink(kakaoUrl)
                    } else {
                        val _url = URLDecoder.decode(Url.toString(), "UTF-8")
                        val movePath = _url.substringAfter("url=", _url)
                        if (movePath.isNotEmpty()) {
                            handleDeepLink(movePath)
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A pending URL is opened once and then cleared so the next resume does not open it again.
        if (viewModel.lastMessage.isNotEmpty()) {
            moveUrl(viewModel.lastMessage)
            viewModel.lastMessage = ""
        }
        // User data is fetched again on every resume.
        viewModel.fetchUserData(MainEventCallback(this, 1))
    }

    fun handleDeepLink(url: String) {
        // The URL is converted before the ready check, so both the direct and the parked path use
        // the converted form.
        val _url = convertUrl(url)
        if (viewModel.isReady) {
            binding.splashView.visibility = View.GONE
            moveUrl(_url)
        } else {
            viewModel.userId = _url
        }
    }

    fun loadMainData() {
        // Launched on lifecycleScope, so unlike the viewModelScope jobs it is cancelled when the
        // activity is destroyed; the same holds for the four methods below.
        lifecycleScope.launch(
            block = HideProgressCoroutine(
                this,
                null
            ) as suspend CoroutineScope.() -> Unit
        )
    }

    fun hideCartBanner() {
        if (binding.orderTimerLayout.root.isVisible)
            binding.orderTimerLayout.root.visibility = View.GONE
    }

    fun loadBanners() {
        lifecycleScope.launch(block = HideMainViewsCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
    }

    fun loadPopups() {
        lifecycleScope.launch(block = HideLayoutCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
    }

    fun loadEvents() {
        lifecycleScope.launch(block = ClearInputCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
    }

    fun loadUserInfo() {
        lifecycleScope.launch(block = MainBarShower(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * The checks run in a fixed order and each branch that acts returns, so a URL matching several
     * patterns is handled by the first: dial, SMS, external app or store, product page, menu tab,
     * login, sign-up, live, and finally SubActivity.
     */
    fun moveUrl(url: String) {
        log("moveUrl main : $url")
        if (url.contains("tel:")) {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
            startActivity(intent)
            return
        }
        if (url.startsWith("sms:")) {
            log("gosms : $url")
            var scheme = ""
            if (url.contains("scheme")) {
                val p = Pattern.compile(".+scheme=([a-zA-z0-9\\.-]+).*")
                val m: Matcher = p.matcher(url)
                scheme = m.replaceFirst("$1")
            }

            val p = Pattern.compile("intent:(.+)#Intent;.*")
            val m: Matcher = p.matcher(url)
            var smsbody = m.replaceFirst("$1")

            if (scheme.isNotEmpty()) {
                smsbody = "$scheme:$smsbody"
            }

            try {
                val SMSIntent = Intent(Intent.ACTION_VIEW, Uri.parse(smsbody))
                startActivity(SMSIntent)
            } catch (e: Exception) {
                // no app can open the link
            }

            return
        }
        // Only an "intent:" URI is opened outside the app here; any other URL matching these
        // patterns goes to SubActivity below.
        if (url.startsWith("intent:") || url.contains("market://") || url.contains("vguard") || url.contains("droidxantivirus")
            || url.contains("v3mobile") || url.contains(".apk") || url.contains("mvaccine") || url.contains("smartwall://")
            || url.contains("nidlogin://") || url.contains("http://m.ahnlab.com/kr/site/download")) {
            try {
                if (url.startsWith("intent:")) {
                    // Adding CATEGORY_BROWSABLE and clearing component and selector leaves only
                    // browsable activities able to take the parsed intent, not the component the
                    // URI names.
                    val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        try {
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            val packageName: String? = intent.getPackage()
                            if (packageName != null) {
                                val uri: Uri = Uri.parse("market://search?q=pname:" + packageName)
                                startActivity(Intent(Intent.ACTION_VIEW, uri))
                            }
                            return
                        }
                    } else {
                        // Below API 30 the intent is resolved first, and when an app matches, only
                        // its data string is opened as a plain VIEW intent.
                        val packageManager = packageManager
                        var info: ResolveInfo? = null
                        if (packageManager != null) {
                            info = packageManager.resolveActivity(intent, 0)
                        }
                        if (info != null) {
                            val uri: Uri = Uri.parse(intent.dataString)
                            startActivity(Intent(Intent.ACTION_VIEW, uri))
                        } else {
                            val packageName: String? = intent.getPackage()
                            if (packageName != null) {
                                val uri: Uri = Uri.parse("market://search?q=pname:" + packageName)
                                startActivity(Intent(Intent.ACTION_VIEW, uri))
                            }
                        }
                    }

                } else {
                    // Launching is skipped while the activity is finishing or destroyed.
                    if (::subActivityResultLauncher.isInitialized && !isFinishing && !isDestroyed) {
                        val intent = Intent(this, SubActivity::class.java)
                        intent.putExtra("url", url)
                        intent.putExtra(
                            "cartCount",
                            viewModel.statusLiveData.value
                        )
                        subActivityResultLauncher.launch(intent)
                    }
                }
            } catch (e: Exception) {
                // no app can open the link
            }
            return
        }
        val regExp: String = Const.BASE_URL + "/product/detail.do?"
        if (url.contains(regExp)) {
            if (::productActivityResultLauncher.isInitialized) {
                if (!isFinishing && !isDestroyed) {
                    val intent = Intent(this, ProductActivity::class.java)
                    intent.putExtra("url", url)
                    intent.putExtra(
                        "cartCount",
                        viewModel.statusLiveData.value
                    )
                    // SINGLE_TOP keeps a second copy of ProductActivity from stacking on one
                    // already at the top.
                    intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    productActivityResultLauncher.launch(intent)
                }
            }
            return
        }
        if (url.contains("tel:")) {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
            startActivity(intent)
            return
        }
        if (MenuRoutes.isMenuUrl(url)) {
            // Every tab whose url is contained in the URL is selected in turn, so the last match
            // wins.
            MenuRoutes.menuData.forEachIndexed { reviewTab, menu ->
                if (url.contains(menu.url)) {
                    binding.tabLayout.getTabAt(reviewTab)?.select()
                }
            }
        } else if ((url.contains(Const.LOGIN_URL) && url.contains("sauceflex.com"))) {
            // A login URL that also contains this host passes the full URL on; a plain login URL
            // opens LoginActivity with no URL, and sign-up always passes SIGN_UP_URL, never the
            // incoming URL.
            val _intent = Intent(this, LoginActivity::class.java)
            _intent.putExtra("url", url)
            loginActivityResultLauncher.launch(_intent)

        } else if (url.contains(Const.LOGIN_URL)) {
            loginActivityResultLauncher.launch(Intent(this, LoginActivity::class.java))
        } else if (url.contains(Const.SIGN_UP_URL)) {
            val _intent = Intent(this, LoginActivity::class.java)
            _intent.putExtra("url", Const.SIGN_UP_URL)
            loginActivityResultLauncher.launch(_intent)
        } else if (MenuRoutes.isLiveUrl(url)) {
            val intent = Intent(this, DLiveActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra(
                "cartCount",
                viewModel.statusLiveData.value
            )
            dLiveActivityResultLauncher.launch(intent)

        } else {
            // Every URL not matched above opens in SubActivity, with the same alive check as the
            // product branch.
            if (::subActivityResultLauncher.isInitialized) {
                if (!isFinishing && !isDestroyed) {
                    val intent = Intent(this, SubActivity::class.java)
                    intent.putExtra("url", url)
                    intent.putExtra(
                        "cartCount",
                        viewModel.statusLiveData.value
                    )
                    subActivityResultLauncher.launch(intent)
                }
            }
        }
    }

    fun initExtras(savedInstanceState: Bundle?) {
        // Called from onCreate as its first step, so the framework's onCreate still runs before
        // the rest of setup.
        super.onCreate(savedInstanceState)

        if (application is GeneratedComponentManager<*>) {
            extrasHolder = componentManager().savedStateHandleHolder
            // An invalid holder is given the default creation extras so view models that use
            // SavedStateHandle can be built.
            if (extrasHolder!!.isInvalid) {
                extrasHolder!!.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    fun componentManager(): ActivityComponentManager {
        // Double-checked locking: the lock is taken only while no manager exists, and the second
        // check stops two threads from each building one.
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    fun setupBaseTab() {

        log("settingBaseTab")

        // Base menus are assigned at once, before MenuLoader starts on the view model's scope.
        viewModel.baseMenus = viewModel.createBaseMenus()
        viewModel.viewModelScope.launch {
            MenuLoader(viewModel, MainEventCallback(this@MainActivity, 10)).load()
        }
    }

    override fun finish() {
        super.finish()
        // reLoginStop is saved as false each time, and finishAffinity then also closes the other
        // activities in this task below it.
        viewModel.savePreferenceFlag("reLoginStop", false)

        finishAffinity()
    }

}
