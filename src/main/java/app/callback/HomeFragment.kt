package app.callback

import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.binding.layout.HomeBinding
import app.viewmodel.MainViewModel
import co.kr.lorlazo.mainapp.view.MainActivity
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The web page of one main tab (MenuPagerAdapter gives it "rootUrl").
 */
class HomeFragment : Fragment(), GeneratedComponentManager<Any> {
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

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = HomeBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootUrl = arguments?.getString("rootUrl")
        rootUrl?.let { binding.webView.loadUrl(it) }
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
