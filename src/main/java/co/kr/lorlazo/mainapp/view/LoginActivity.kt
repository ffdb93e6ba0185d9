package co.kr.lorlazo.mainapp.view

import android.os.Bundle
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

class LoginActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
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
                (generatedComponent() as LoginActivity_GeneratedInjector).injectLoginActivity(this)
            }
        }
    }

    val binding by lazy { WebContentBinding.inflate(layoutInflater) }
    val viewModel: LoginViewModel by viewModels()
    val backPressedCallback = BackPressCallback(this, 1)

    override fun onCreate(savedInstanceState: Bundle?) {
        initExtras(savedInstanceState)
        setContentView(binding.rootLayout)
        applySystemBarInsets(window, binding.rootLayout)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        binding.webView.loadUrl(intent.getStringExtra("url") ?: Const.LOGIN_URL)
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
