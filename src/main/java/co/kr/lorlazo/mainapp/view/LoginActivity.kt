/*
 * Hosts the login and sign-up pages in a web view, where links open in place. Header icons go
 * through LoginClickListener kinds, and loginState values go through LoginActivityCallback kind 4.
 * openUrl ends the screen and hands a URL back. onCreate must start with initExtras, which runs
 * super.onCreate and fills Hilt's saved-state holder before the layout and view model are used.
 * LoginHandler passes the page's biometric request to the view model, giving fetchData
 * LoginActivityCallback kind 0 as its callback. The component manager fields and the view model
 * factory make the activity its own Hilt component holder.
 */
package co.kr.lorlazo.mainapp.view

import android.content.Intent
import android.os.Bundle
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import app.callback.BrazeWebBridge
import app.callback.LoginActivityCallback
import app.callback.LoginClickListener
import app.webview.WebViewCallbacks
import co.kr.lorlazo.mainapp.base.showAlert
import androidx.activity.viewModels
import app.binding.layout.WebContentBinding
import app.callback.BackPressCallback
import app.viewmodel.LoginViewModel
import co.kr.lorlazo.mainapp.base.Const
import co.kr.lorlazo.mainapp.base.applySystemBarInsets
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.callback.LoginActivity_GeneratedInjector
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The login page (and sign-up) in a web view, opened by MainActivity; returns `isLoginRefresh` once a login is saved.
 * The page talks to it through window.lorlazoBridge (BrazeWebBridge).
 */
class LoginActivity : AppCompatActivity(), GeneratedComponentManager<Any>, WebViewCallbacks {
    // Hilt component state
    private var extrasHolder: SavedStateHandleHolder? = null
    @Volatile
    private var componentManager: ActivityComponentManager? = null
    private val lock = Any()
    private var initialized = false

    init {
        // member injection once the context is attached
        addOnContextAvailableListener {
            // Injection runs once, even if the context-available listener fires again.
            if (!initialized) {
                initialized = true
                (generatedComponent() as LoginActivity_GeneratedInjector).injectLoginActivity(this)
            }
        }
    }

    val binding by lazy { WebContentBinding.inflate(layoutInflater) }
    val viewModel: LoginViewModel by viewModels()
    @JvmField
    val backPressedCallback = BackPressCallback(this, 1)
    /**
     * Built with the activity, so handle() reaches the view model through it; viewModels()
     * resolves that view model on first use.
     */
    val loginHandler = LoginHandler(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        initExtras(savedInstanceState)
        setContentView(binding.rootLayout)
        applySystemBarInsets(window, binding.rootLayout)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        binding.webView.setCustomWebViewListener(this)
        // The web page reaches BrazeWebBridge as window.lorlazoBridge. It is added before loadUrl
        // below so the first page loaded already sees it.
        binding.webView.addJavascriptInterface(BrazeWebBridge(this), "lorlazoBridge")
        binding.header.cartLayout.setOnClickListener(LoginClickListener(this, 1))
        binding.header.searchIcon.setOnClickListener(LoginClickListener(this, 2))
        binding.header.icon.setOnClickListener(LoginClickListener(this, 3))
        // Each loginState value goes to LoginActivityCallback kind 4, delivered only while the
        // activity is at least started.
        viewModel.loginState.observe(this) { LoginActivityCallback(this, 4)(it) }
        // Without a "url" extra the screen opens Const.LOGIN_URL.
        binding.webView.loadUrl(intent.getStringExtra("url") ?: Const.LOGIN_URL)
    }

    /** Leaves the login screen for a page of the main screen (cart, search, home). */
    fun openUrl(url: String) {
        // The caller reads the page to open from the "url" extra of this RESULT_OK Intent.
        setResult(RESULT_OK, Intent().putExtra("url", url))
        finish()
    }

    override fun onUrlChanged(url: String) {}

    override fun onProgressChanged(progress: Int) {}

    override fun onPageStarted(url: String) {}

    override fun onPageFinished(url: String) {}

    // The login pages (find id, sign-up, real-name check) open in place.
    override fun onOpenUrl(url: String) {
        binding.webView.loadUrl(url)
    }

    override fun onJsAlert(url: String, message: String, result: JsResult) {
        showAlert(this, message = message, positiveButton = Pair("확인", { result.confirm() }))
    }

    override fun onShowFileChooser(filePathCallback: ValueCallback<*>?, fileChooserParams: WebChromeClient.FileChooserParams?) {}

    override fun onDestroy() {
        super.onDestroy()
        extrasHolder?.clear()
    }

    fun initExtras(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (application is GeneratedComponentManager<*>) {
            extrasHolder = componentManager().savedStateHandleHolder
            if (extrasHolder!!.isInvalid) {
                extrasHolder!!.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    /**
     * Double-checked locking: at most one manager is built, and later calls skip the lock.
     */
    fun componentManager(): ActivityComponentManager {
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
}

/** The page's biometric-login request: with the stored UserData, LoginActivityCallback kind 0 asks for the fingerprint. */
class LoginHandler(private val activity: LoginActivity) {
    fun handle() {
        activity.viewModel.fetchData(LoginActivityCallback(activity, 0))
    }
}
