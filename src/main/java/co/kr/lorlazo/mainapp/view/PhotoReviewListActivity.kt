package co.kr.lorlazo.mainapp.view

import adapter.MenuPagerAdapter
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import app.callback.BackPressCallback
import callback.PhotoReviewListCallback
import co.kr.lorlazo.mainapp.base.applySystemBarInsets
import compat.CompatActivity
import compat.InjectionListener
import componentholder.ComponentProvider
import componentmanager.ActivityComponentManager
import componentmanager.SavedStateHolder
import app.binding.layout.TabPagerBinding
import edge.EdgeToEdgeSupport
import handler.ActivityCallback
import listener.ButtonClickListener
import tabs.TabPagerMediator
import app.callback.ActivityTransitions
import app.viewmodel.MainViewModel2
import viewmodelfactory.ViewModelFactoryHelper

/**
 * Review list with one tab per entry in tabTitles, shown through a pager that cannot be swiped.
 */
class PhotoReviewListActivity : CompatActivity(), ComponentProvider {

    var savedStateHolder: SavedStateHolder? = null

    @Volatile
    private var componentManager: ActivityComponentManager? = null

    val lock = Any()
    var injected = false

    init {
        addOnContextAvailableListener(InjectionListener(this, 5))
    }

    val binding: TabPagerBinding by lazy { TabPagerBinding.inflate(layoutInflater) }
    val viewModel: MainViewModel2 by viewModels()
    /**
     * The size of this array sets both the page count and offscreenPageLimit, so adding a title
     * adds a page.
     */
    val tabTitles = arrayOf("전체", "사진", "동영상")
    val backPressedCallback = BackPressCallback(this, 5)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before anything else so super.onCreate and the holder setup come before the
        // view model is used.
        inject(savedInstanceState)
        // 화면 회전 차단
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        EdgeToEdgeSupport.enable(this)
        setContentView(binding.rootLayout)
        applySystemBarInsets(window, binding.rootLayout)

        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.overrideReviewListTransition(this)
        } else {
            @Suppress("DEPRECATION" /* PendingTransitionOverride */)
            overridePendingTransition(2130772026, 2130772027)
        }

        onBackPressedDispatcher.addCallback(this, backPressedCallback)


        // Missing extras leave the view model's defaults in place.
        val cartCount = intent.getStringExtra("cartCount")
        if (cartCount != null) {
            viewModel.cartCount.f(cartCount)
        }

        val pid = intent.getStringExtra("pid")
        if (pid != null) {
            viewModel.productName = pid
        }
        val sessionId = intent.getStringExtra("sessionID")
        if (sessionId != null) {
            viewModel.sessionId = sessionId
        }

        viewModel.loadEvents(PhotoReviewListCallback(this, 0))

        with(binding.pager) {
            // Swiping is off; pages change only by tapping tabs.
            setUserInputEnabled(false)
            // With a limit equal to the page count (3), every tab's page stays attached and is not
            // rebuilt when switching tabs.
            offscreenPageLimit = tabTitles.size
            adapter = MenuPagerAdapter(
                this@PhotoReviewListActivity,
                tabTitles
            )
        }
        // attach runs after the pager's adapter is assigned above; keep that order.
        TabPagerMediator(
            binding.tabs,
            binding.pager,
            ActivityCallback(this@PhotoReviewListActivity, 6)
        ).attach()
        binding.closeButton.setOnClickListener(ButtonClickListener(this, 15))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears creation extras held for this activity once it is destroyed.
        savedStateHolder?.extras = null
    }

    fun inject(savedInstanceState: Bundle?) {
        @Suppress("DEPRECATION")
        super.onCreate(savedInstanceState)
        if (application is ComponentProvider) {
            savedStateHolder = getComponentManager().getSavedStateHolder()
            if (savedStateHolder!!.isInvalid()) {
                savedStateHolder!!.extras = defaultViewModelCreationExtras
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

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactoryHelper.activityFactory(
            this,
            super.defaultViewModelProviderFactory,
        )

    override fun finish() {
        super.finish()
        // The close animation uses a different helper from the one used on open.
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.closeReviewListTransition(this)
        } else {
            @Suppress("DEPRECATION" /* PendingTransitionOverride */)
            overridePendingTransition(2130772028, 2130772029)
        }
    }

}
