/*
 * Hosts a web page with the app's toolbar, bottom bar and timer banners, and routes each link the
 * page opens. Login and sign-up open LoginActivity, main-menu pages end this screen with the URL
 * and cart count, product and live pages open their own screens, and the rest load here. Every
 * launcher is a field, so all are registered during construction, before the activity starts, as
 * the Activity Result API requires. onCreate must begin with initExtras, which runs
 * super.onCreate. onResume asks loadEvents for the member's offer each time, and the banner and
 * countdown methods show it.
 */
package co.kr.lorlazo.mainapp.view

import android.os.Bundle
import co.kr.lorlazo.mainapp.base.Const
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import app.callback.CartCountDownTimer
import app.callback.HideSubLayoutCoroutine
import kotlinx.coroutines.CoroutineScope
import app.callback.NavClickListener
import app.callback.SubActivityCallback
import app.callback.SubActivityCallback2
import app.callback.shakeSubImage
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.launch
import android.view.View
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import app.callback.SubWebBridge
import app.webview.WebViewCallbacks
import co.kr.lorlazo.mainapp.base.showAlert
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.binding.layout.ActivitySubBinding
import app.callback.BackPressCallback
import app.callback.SubActivityAction
import app.hybrid.MenuRoutes
import app.viewmodel.MainViewModel2
import co.kr.lorlazo.mainapp.base.applySystemBarInsets
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.callback.SubActivity_GeneratedInjector
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Every web page that is not a main tab, product, login or live page. The page talks to it through
 * window.lorlazoBridge (SubWebBridge); its header follows MenuRoutes' entry for the page.
 */
class SubActivity : AppCompatActivity(), GeneratedComponentManager<Any>, WebViewCallbacks {
    // Hilt component state
    private var extrasHolder: SavedStateHandleHolder? = null
    @Volatile
    private var componentManager: ActivityComponentManager? = null
    private val lock = Any()
    private var initialized = false

    init {
        // member injection once the context is attached
        addOnContextAvailableListener {
            // Guards against a second injection if the listener runs again.
            if (!initialized) {
                initialized = true
                (generatedComponent() as SubActivity_GeneratedInjector).injectSubActivity(this)
            }
        }
    }

    /**
     * Built lazily by SubActivityAction kind 0 and cast to ActivitySubBinding; the first read is
     * setContentView(binding.root) in onCreate.
     */
    val binding by lazy { SubActivityAction(this, 0).invoke() as ActivitySubBinding }
    val viewModel: MainViewModel2 by viewModels()
    val backPressedCallback = BackPressCallback(this, 7)
    val systemSettingActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SubActivityCallback(this, 6))
    val commonActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SubActivityCallback(this, 3))
    /**
     * settingActivityResultLauncher and loginActivityResultLauncher share SubActivityCallback kind
     * 2, so both results are handled alike.
     */
    val settingActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SubActivityCallback(this, 2))
    val fileChooserLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SubActivityCallback(this, 8))
    /**
     * Holds the page's file-chooser callback from onShowFileChooser until fileChooserLauncher's
     * result (SubActivityCallback 8) arrives.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    val contactLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SubActivityCallback(this, 7))
    private val loginActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SubActivityCallback(this, 2))
    // The product screen's result (SubActivityCallback 4) and the live screen's (5).
    private val productActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SubActivityCallback(this, 4))
    private val dLiveActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SubActivityCallback(this, 5))
    // The page before the one loading: an order page is left for My page (the simple-pay alert) or the cart.
    private var lastPageUrl = ""

    companion object {
        const val STATE_NONE = 0

        /** The time left as HH:mm:ss (the timer banners). */
        @JvmStatic
        fun formatDuration(activity: SubActivity, millis: Long): String {
            // Example: 3725000 ms is 3725 s, giving 3725 / 3600 = 1 hour, 3725 / 60 % 60 = 2
            // minutes and 3725 % 60 = 5 seconds, so "01:02:05". Hours are not wrapped at 24.
            val seconds = millis / 1000
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
        }
    }

    /** Hides the cart timer banner (HideSubLayoutCoroutine), as the main screen's loadPopups does. */
    fun launchLoadTask() {
        @Suppress("UNCHECKED_CAST")
        lifecycleScope.launch(block = HideSubLayoutCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /** The recommended offer's banner, with its button shaking. */
    fun showBanner() {
        binding.cartBanner.container.visibility = View.VISIBLE
        // The shake runs in lifecycleScope, so it stops when the activity is destroyed.
        lifecycleScope.launch { shakeSubImage(this@SubActivity) }
    }

    fun hideBanner() {
        binding.cartBanner.container.visibility = View.GONE
    }

    /** The offer's order deadline (versionName) counts down in the cart banner. */
    fun startCountdownTimer() {
        // versionName must read like "yyyy-MM-dd HH:mm" in the default locale. A null parse result
        // returns early and leaves the timer and banner as they were.
        val endDate = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(viewModel.versionName) ?: return
        val millis = endDate.time - System.currentTimeMillis()
        // The running timer is cancelled first, so a repeated call does not leave the old
        // countdown running on the shared view model.
        viewModel.countDownTimer?.cancel()
        // Example: an end 90 minutes ahead gives 5,400,000 ms, so a CartCountDownTimer starts and
        // the banner shows. An end already past gives 0 or less, so the timer is cleared and the
        // banner hidden.
        viewModel.countDownTimer = if (millis > 0) CartCountDownTimer(millis, this, endDate, 1).also { it.start() } else null
        binding.cartBanner.container.visibility = if (millis > 0) View.VISIBLE else View.GONE
    }

    /**
     * A main menu's page goes back to the main screen (MainActivity routes "url"), the login and sign-up pages open
     * the login screen, any other page loads here.
     */
    fun handleUrl(url: String) {
        // Checked first, so a login or sign-up URL goes to LoginActivity even if MenuRoutes would
        // treat it as a menu page.
        if (url.contains(Const.LOGIN_URL) || url.contains(Const.SIGN_UP_URL)) {
            loginActivityResultLauncher.launch(Intent(this, LoginActivity::class.java).putExtra("url", url))
        } else if (MenuRoutes.isMenuUrl(url)) {
            // The cart count goes back with the URL so the caller can carry this screen's count
            // on.
            setResult(RESULT_OK, Intent().putExtra("url", url).putExtra("cartCount", viewModel.cartCount.value))
            finish()
        } else if (url.contains(Const.BASE_URL + "/product/detail.do?")) {
            productActivityResultLauncher.launch(Intent(this, ProductActivity::class.java).putExtra("url", url).putExtra("cartCount", viewModel.cartCount.value))
        } else if (MenuRoutes.isLiveUrl(url)) {
            dLiveActivityResultLauncher.launch(Intent(this, DLiveActivity::class.java).putExtra("url", url).putExtra("cartCount", viewModel.cartCount.value))
        } else {
            // The toolbar is set now rather than waiting for onPageStarted, which sets it again
            // when the page starts.
            binding.webView.loadUrl(url)
            updateToolbarForUrl(url)
        }
    }

    /** The header shows as MenuRoutes' entry for the page says, with its home button. */
    fun updateToolbarForUrl(url: String) {
        // Each call sets the header, back and home visibility and the title from the entry,
        // replacing the previous page's toolbar state.
        val menu = MenuRoutes.findMenuItem(url)
        binding.toolbar.root.visibility = if (menu.showHeader) View.VISIBLE else View.GONE
        binding.toolbar.backButton.visibility = if (menu.showBackBtn) View.VISIBLE else View.GONE
        binding.toolbar.homeButton.visibility = if (menu.showHomeBtn) View.VISIBLE else View.GONE
        binding.toolbar.titleText.text = menu.title
        // The member's recommendations page puts the member's name before its title (SubActivityCallback2 5).
        if (url.contains("/mypage/my_recommendProduct.do")) viewModel.checkPungExistInCart("user_name", SubActivityCallback2(5, this))
    }

    override fun onUrlChanged(url: String) {}

    override fun onProgressChanged(progress: Int) {}

    override fun onPageStarted(url: String) {
        // Back from My page reached from an order page goes back two pages; back from the cart reached from one goes home.
        if (lastPageUrl.contains("/order/order/")) {
            if (url == Const.MY_PAGE_URL) viewModel.isLoggedIn = true
            if (url.startsWith(Const.CART_URL)) viewModel.isUpdateRequired = true
        }
        // Updated only after the order-page check above, so that check sees the page being left
        // and the next start compares against this URL.
        lastPageUrl = url
        updateToolbarForUrl(url)
    }

    override fun onPageFinished(url: String) {}

    override fun onOpenUrl(url: String) {
        handleUrl(url)
    }

    override fun onJsAlert(url: String, message: String, result: JsResult) {
        showAlert(this, message = message, positiveButton = Pair("확인", { result.confirm() }))
    }

    @Suppress("UNCHECKED_CAST")
    override fun onShowFileChooser(filePathCallback: ValueCallback<*>?, fileChooserParams: WebChromeClient.FileChooserParams?) {
        // Kept for the chooser's result; the cast assumes the WebView passes a
        // ValueCallback<Array<Uri>>.
        this.filePathCallback = filePathCallback as ValueCallback<Array<Uri>>?
        fileChooserLauncher.launch(fileChooserParams!!.createIntent())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must be first: super.onCreate runs inside it, before the binding, view model or web view
        // are touched.
        initExtras(savedInstanceState)
        setContentView(binding.root)
        applySystemBarInsets(window, binding.root)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        // Set before the observer below is added, so the first value the observer receives is the
        // count passed in.
        intent.getStringExtra("cartCount")?.let { viewModel.cartCount.value = it }
        binding.webView.setCustomWebViewListener(this)
        binding.bottomBar.setOnItemSelectedListener(SubActivityCallback(this, 0))
        binding.toolbar.backButton.setOnClickListener(NavClickListener(this, 0))
        binding.toolbar.cartLayout.setOnClickListener(NavClickListener(this, 1))
        binding.toolbar.searchButton.setOnClickListener(NavClickListener(this, 2))
        binding.toolbar.homeButton.setOnClickListener(NavClickListener(this, 3))
        binding.toolbar.notificationButton.setOnClickListener(NavClickListener(this, 4))
        binding.shakeArea.image.setOnClickListener(NavClickListener(this, 5))
        binding.cartBanner.closeButton.setOnClickListener { hideBanner() }
        binding.deliveryBanner.closeButton.setOnClickListener(NavClickListener(this, 6))
        viewModel.cartCount.observe(this) { SubActivityCallback2(0, this)(it) }
        // The bridge is added before the load below so the first page can call
        // window.lorlazoBridge.
        binding.webView.addJavascriptInterface(SubWebBridge(this), "lorlazoBridge")
        // With no "url" extra nothing loads, and the toolbar keeps its layout state.
        intent.getStringExtra("url")?.let {
            binding.webView.loadUrl(it)
            updateToolbarForUrl(it)
        }
    }

    // The recommended offer's banner and timers follow the member's offer each time the page comes back.
    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so returning from another screen refreshes the
        // offer through SubActivityCallback2 kind 1.
        viewModel.loadEvents(SubActivityCallback2(1, this))
    }

    override fun onDestroy() {
        super.onDestroy()
        extrasHolder?.clear()
    }

    fun initExtras(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (application is GeneratedComponentManager<*>) {
            extrasHolder = componentManager().savedStateHandleHolder
            // Extras are set only while the holder is invalid, so existing ones are kept.
            if (extrasHolder!!.isInvalid) {
                extrasHolder!!.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    fun componentManager(): ActivityComponentManager {
        // Double-checked locking: the unlocked check skips the lock once a manager exists, and the
        // locked one ensures only one is built.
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

    /**
     * Wraps the default factory so viewModels() can create Hilt-injected view models such as
     * MainViewModel2.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}
