/*
 * Shows a live page in a web view and keeps only live pages inside it; any other link finishes the
 * screen with that URL as its result. onCreate first runs initExtras, which calls super.onCreate
 * and prepares Hilt's saved-state holder. It then inflates the layout, hooks up the back callback
 * and the web view listener, and loads the "url" extra. The component manager, lock and injection
 * flag make the activity its own Hilt component holder. The overridden view model factory lets
 * viewModels() build Hilt view models from that component.
 */
package co.kr.lorlazo.mainapp.view

import android.os.Bundle
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import app.hybrid.MenuRoutes
import app.webview.WebViewCallbacks
import co.kr.lorlazo.mainapp.base.showAlert
import android.content.Intent
import androidx.activity.viewModels
import app.binding.layout.WebBinding
import app.callback.BackPressCallback
import app.viewmodel.MainViewModel2
import co.kr.lorlazo.mainapp.base.applySystemBarInsets
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.callback.DLiveActivity_GeneratedInjector
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager

/** The live-commerce page; a link to anything but a live page closes it and hands the URL to MainActivity. */
class DLiveActivity : AppCompatActivity(), GeneratedComponentManager<Any>, WebViewCallbacks {
    // Hilt component state
    private var extrasHolder: SavedStateHandleHolder? = null
    @Volatile
    private var componentManager: ActivityComponentManager? = null
    private val lock = Any()
    private var initialized = false

    init {
        // member injection once the context is attached
        addOnContextAvailableListener {
            // The flag limits member injection to one run, even if the context-available listener
            // is dispatched again.
            if (!initialized) {
                initialized = true
                (generatedComponent() as DLiveActivity_GeneratedInjector).injectDLiveActivity(this)
            }
        }
    }

    val binding by lazy { WebBinding.inflate(layoutInflater) }
    val viewModel: MainViewModel2 by viewModels()
    private val backPressedCallback = BackPressCallback(this, 0)

    /** Closes the live screen; MainActivity reads "url" from the result. */
    fun closeScreen() {
        // The result Intent carries no "url" extra, unlike the one onOpenUrl returns.
        setResult(RESULT_OK, Intent())
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come first: super.onCreate runs inside it, so nothing of the activity may be
        // touched before it.
        initExtras(savedInstanceState)
        setContentView(binding.rootLayout)
        applySystemBarInsets(window, binding.rootLayout)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        binding.webView.setCustomWebViewListener(this)
        intent.getStringExtra("url")?.let { binding.webView.loadUrl(it) }
    }

    override fun onUrlChanged(url: String) {}

    override fun onProgressChanged(progress: Int) {}

    override fun onPageStarted(url: String) {}

    override fun onPageFinished(url: String) {}

    override fun onOpenUrl(url: String) {
        // A live URL replaces the page in place; anything else goes back to the caller with
        // RESULT_OK and this screen ends.
        if (MenuRoutes.isLiveUrl(url)) {
            binding.webView.loadUrl(url)
        } else {
            setResult(RESULT_OK, Intent().putExtra("url", url))
            finish()
        }
    }

    override fun onJsAlert(url: String, message: String, result: JsResult) {
        showAlert(this, message = message, positiveButton = Pair("확인", { result.confirm() }))
    }

    override fun onShowFileChooser(filePathCallback: ValueCallback<*>?, fileChooserParams: WebChromeClient.FileChooserParams?) {}

    override fun onDestroy() {
        super.onDestroy()
        // Releases the saved-state extras set in initExtras once the activity is gone.
        extrasHolder?.clear()
    }

    fun initExtras(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (application is GeneratedComponentManager<*>) {
            extrasHolder = componentManager().savedStateHandleHolder
            // Extras are set only while the holder is invalid, so a holder that still has them
            // keeps them.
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
