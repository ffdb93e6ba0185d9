package app.callback

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.binding.layout.HomeBinding
import app.dispatch3.ActionHandler
import app.viewmodel.MainViewModel
import app.webview.WebViewCallbacks
import co.kr.lorlazo.mainapp.base.Const
import co.kr.lorlazo.mainapp.base.showAlert
import co.kr.lorlazo.mainapp.view.MainActivity
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The web page of one main tab (MenuPagerAdapter gives it "rootUrl"), and its web view's listener: links the page
 * opens go through MainActivity's routing, JS alerts become dialogs, the file chooser hands the pick back.
 */
class HomeFragment : Fragment(), GeneratedComponentManager<Any>, WebViewCallbacks {
    // Hilt component state
    private var componentContext: ContextWrapper? = null
    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val lock = Any()
    private var injected = false

    lateinit var binding: HomeBinding
    val viewModel: MainViewModel by activityViewModels()
    val mainActivity: MainActivity get() = requireActivity() as MainActivity
    var rootUrl: String? = null
    var fileUploadCallback: ValueCallback<Array<Uri>>? = null
    lateinit var fileChooserLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fileChooserLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), FileChooserHandler(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = HomeBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootUrl = arguments?.getString("rootUrl")
        // The home tab's tag: the header logo and the bottom navigation's home item reload it, child screens' results log it in again.
        if (rootUrl == Const.HOME_URL) {
            viewModel.accessTokenValue = tag.orEmpty()
            viewModel.cartItems = tag.orEmpty()
        }
        binding.webView.setCustomWebViewListener(this)
        // The page posts its Braze messages to window.lorlazoBridge.postMessage(json).
        binding.webView.addJavascriptInterface(BrazeJsBridge(this), "lorlazoBridge")
        // Pull to refresh reloads the page; the indicator image shows for a moment and stops the spinner.
        binding.refreshLayout.setOnRefreshListener {
            FileChooserHandler(this).onRefresh()
            viewLifecycleOwner.lifecycleScope.launch { RefreshIndicatorCoroutine(this@HomeFragment).execute() }
        }
        // The home tab of an auto-login user opens through the auto-login URL; any other page loads its root URL.
        viewModel.fetchUserData { ActionHandler(7, this, binding.webView)(it) }
    }

    override fun onUrlChanged(url: String) {}

    private var scrollOffset = 0

    // The page's scroll offset: scrolling down slides the bottom parts away (MainActivityTask2 0), scrolling up brings
    // the header back (1), each by the distance scrolled.
    override fun onProgressChanged(progress: Int) {
        val distance = progress - scrollOffset
        scrollOffset = progress
        if (distance != 0) MainActivityTask2(mainActivity, Math.abs(distance).toFloat(), if (distance > 0) 0 else 1).run()
    }

    // The main screen's loading animation runs while a page loads.
    override fun onPageStarted(url: String) {
        mainActivity.binding.loadingView.visibility = View.VISIBLE
    }

    override fun onPageFinished(url: String) {
        mainActivity.loadMainData()
    }

    override fun onOpenUrl(url: String) {
        mainActivity.moveUrl(url)
    }

    override fun onJsAlert(url: String, message: String, result: JsResult) {
        showAlert(requireActivity(), message = message, positiveButton = Pair("확인", { result.confirm() }))
    }

    @Suppress("UNCHECKED_CAST")
    override fun onShowFileChooser(filePathCallback: ValueCallback<*>?, fileChooserParams: WebChromeClient.FileChooserParams?) {
        fileUploadCallback = filePathCallback as ValueCallback<Array<Uri>>?
        fileChooserLauncher.launch(fileChooserParams!!.createIntent())
    }

    /** Runs a script (a "javascript:" URL) on the page. */
    fun loadUrl2(js: String) {
        binding.webView.loadUrl(js)
    }

    /** Asked by the page when it has lost the login while auto-login is on: logs in again. */
    fun requestAutoLogin() {
        reLogin2()
    }

    /** Logs in again: the stored access token is checked (LoginCallback kind 0). */
    fun reLogin2() {
        viewModel.fetchUserData(LoginCallback(this, 0))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(context, this)
        }
        if (!injected) {
            injected = true
            (generatedComponent() as HomeFragment_GeneratedInjector).injectHomeFragment(this)
        }
    }

    override fun getContext(): Context? = componentContext ?: super.getContext()

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    fun componentManager(): FragmentComponentManager {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}
