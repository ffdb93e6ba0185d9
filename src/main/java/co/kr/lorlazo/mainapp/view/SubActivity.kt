package co.kr.lorlazo.mainapp.view

import android.os.Bundle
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
            if (!initialized) {
                initialized = true
                (generatedComponent() as SubActivity_GeneratedInjector).injectSubActivity(this)
            }
        }
    }

    val binding by lazy { SubActivityAction(this, 0).invoke() as ActivitySubBinding }
    val viewModel: MainViewModel2 by viewModels()
    val backPressedCallback = BackPressCallback(this, 7)
    val systemSettingActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    companion object {
        const val STATE_NONE = 0
    }

    /** A main menu's page goes back to the main screen (MainActivity routes "url"); any other loads here. */
    fun handleUrl(url: String) {
        if (MenuRoutes.isMenuUrl(url)) {
            setResult(RESULT_OK, Intent().putExtra("url", url).putExtra("cartCount", viewModel.cartCount.value))
            finish()
        } else {
            binding.webView.loadUrl(url)
            updateToolbarForUrl(url)
        }
    }

    /** The header shows as MenuRoutes' entry for the page says, with its home button. */
    fun updateToolbarForUrl(url: String) {
        val menu = MenuRoutes.findMenuItem(url)
        (binding.header.icon.parent as View).visibility = if (menu.showHeader) View.VISIBLE else View.GONE
        binding.header.icon.visibility = if (menu.showHomeBtn) View.VISIBLE else View.GONE
    }

    override fun onUrlChanged(url: String) {}

    override fun onProgressChanged(progress: Int) {}

    override fun onPageStarted(url: String) {
        updateToolbarForUrl(url)
    }

    override fun onPageFinished(url: String) {}

    override fun onOpenUrl(url: String) {
        handleUrl(url)
    }

    override fun onJsAlert(url: String, message: String, result: JsResult) {
        showAlert(this, message = message, positiveButton = Pair("확인", { result.confirm() }))
    }

    override fun onShowFileChooser(filePathCallback: ValueCallback<*>?, fileChooserParams: WebChromeClient.FileChooserParams?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        initExtras(savedInstanceState)
        setContentView(binding.root)
        applySystemBarInsets(window, binding.root)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        intent.getStringExtra("cartCount")?.let { viewModel.cartCount.value = it }
        binding.webView.setCustomWebViewListener(this)
        binding.webView.addJavascriptInterface(SubWebBridge(this), "lorlazoBridge")
        intent.getStringExtra("url")?.let {
            binding.webView.loadUrl(it)
            updateToolbarForUrl(it)
        }
    }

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
