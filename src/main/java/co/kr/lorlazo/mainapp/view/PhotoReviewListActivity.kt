/*
 * Shows reviews in a three-tab pager whose pages change only through the tabs, while
 * MainViewModel2 loads the review events. onCreate runs inject first, which calls the framework's
 * onCreate; the listener from init injects members during that call. It then locks portrait, draws
 * edge to edge and sets the enter animation. The cart count, pid and session extras go into the
 * shared view model before loadEvents starts, and TabLayoutMediator ties the tab strip to the
 * pager. System back and the close button share one callback, and finish sets the closing
 * animation.
 */
package co.kr.lorlazo.mainapp.view

import adapter.MenuPagerAdapter
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import app.callback.BackPressCallback
import app.callback.PhotoReviewCallback2
import co.kr.lorlazo.mainapp.R
import co.kr.lorlazo.mainapp.base.applySystemBarInsets
import androidx.appcompat.app.AppCompatActivity
import app.callback.PhotoReviewListActivity_GeneratedInjector
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import app.binding.layout.TabPagerBinding
import androidx.activity.enableEdgeToEdge
import com.google.android.material.tabs.TabLayoutMediator
import app.callback.ActivityTransitions
import app.viewmodel.MainViewModel2
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

class PhotoReviewListActivity : AppCompatActivity(), GeneratedComponentManager<Any> {

    var savedStateHolder: SavedStateHandleHolder? = null

    @Volatile
    private var componentManager: ActivityComponentManager? = null

    val lock = Any()
    /**
     * Stops the listener from injecting a second time in the same instance.
     */
    var injected = false

    init {
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
                (generatedComponent() as PhotoReviewListActivity_GeneratedInjector).injectPhotoReviewListActivity(this)
            }
        }
    }

    val binding: TabPagerBinding by lazy { TabPagerBinding.inflate(layoutInflater) }
    val viewModel: MainViewModel2 by viewModels()
    /**
     * The mediator indexes this array by tab position, so the adapter must not report more pages
     * than it has entries.
     */
    val tabTitles = arrayOf("전체", "사진", "동영상")
    val backPressedCallback = BackPressCallback(this, 5)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come first: it calls the framework's onCreate, and member injection runs during
        // that call.
        inject(savedInstanceState)
        // 화면 회전 차단
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        enableEdgeToEdge()
        setContentView(binding.rootLayout)
        applySystemBarInsets(window, binding.rootLayout)

        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.overrideSubExitTransition(this)
        } else {
            @Suppress("DEPRECATION" /* PendingTransitionOverride */)
            overridePendingTransition(R.anim.left_to_right, R.anim.no_effect)
        }

        onBackPressedDispatcher.addCallback(this, backPressedCallback)


        // Extras are copied only when present; a missing one leaves the view model's value
        // unchanged.
        val cartCount = intent.getStringExtra("cartCount")
        if (cartCount != null) {
            viewModel.cartCount.value = cartCount
        }

        val pid = intent.getStringExtra("pid")
        if (pid != null) {
            viewModel.productName = pid
        }
        val sessionId = intent.getStringExtra("sessionID")
        if (sessionId != null) {
            viewModel.sessionId = sessionId
        }

        // Loading starts before the pager and tabs are built.
        viewModel.loadEvents(PhotoReviewCallback2(this, 0))

        with(binding.pager) {
            // Swiping is off, so pages change only when a tab is tapped.
            setUserInputEnabled(false)
            // A limit of 3 keeps every other page built beside the current one, so switching tabs
            // does not recreate them.
            offscreenPageLimit = tabTitles.size
            adapter = MenuPagerAdapter(
                this@PhotoReviewListActivity,
                tabTitles
            )
        }
        // attach() builds one tab per adapter page and labels it from tabTitles.
        TabLayoutMediator(
            binding.tabs,
            binding.pager
        ) { tab, position -> tab.text = tabTitles[position] }.attach()
        // The close button triggers the same callback as system back.
        binding.closeButton.setOnClickListener { backPressedCallback.handleOnBackPressed() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // savedStateHolder is null when the application is not Hilt-generated, and then nothing is
        // cleared.
        savedStateHolder?.clear()
    }

    fun inject(savedInstanceState: Bundle?) {
        @Suppress("DEPRECATION")
        super.onCreate(savedInstanceState)
        // Without a Hilt-generated application no saved-state holder is prepared. An invalid
        // holder gets the default creation extras.
        if (application is GeneratedComponentManager<*>) {
            savedStateHolder = getComponentManager().savedStateHandleHolder
            if (savedStateHolder!!.isInvalid()) {
                savedStateHolder!!.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    /**
     * Provides the generated component, ensuring lazy initialization is thread-safe.
     */
    override fun generatedComponent(): Any {
        return getComponentManager().generatedComponent()
    }

    /**
     * "Create once, get always." Uses double-checked locking for safe, lazy initialization.
     */
    fun getComponentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    /**
     * Hilt's factory wraps the default one so viewModels() returns injected view models.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(
            this,
            super.defaultViewModelProviderFactory,
        )

    override fun finish() {
        // Sets the close animation after super.finish; older APIs use the deprecated
        // overridePendingTransition.
        super.finish()
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.overrideSubEnterTransition(this)
        } else {
            @Suppress("DEPRECATION" /* PendingTransitionOverride */)
            overridePendingTransition(R.anim.no_effect_300, R.anim.remain_right_to_left)
        }
    }

}
