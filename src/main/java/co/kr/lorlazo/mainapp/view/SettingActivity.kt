package co.kr.lorlazo.mainapp.view

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.d0_2
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.callback.SettingClickListener
import callback.SettingTransitions
import app.callback.SettingUiHandler
import co.kr.lorlazo.mainapp.base.applySystemBarInsets
import compat.CompatActivity
import compat.InjectionListener
import componentholder.ComponentProvider
import componentmanager.ActivityComponentManager
import componentmanager.SavedStateHolder
import app.binding.layout.SettingBinding
import edge.EdgeToEdgeSupport
import handler.ActivityCallback
import java.io.File
import launcher.CoroutineLauncher
import result.ActivityLauncher
import app.callback.ActivityTransitions
import app.viewmodel.SettingsViewModel
import app.viewmodel.VersionLoader
import viewmodelfactory.ViewModelFactoryHelper

/**
 * Settings screen. It loads the app version two ways and wires eight menu buttons.
 */
class SettingActivity : CompatActivity(), ComponentProvider {

    var savedStateHolder: SavedStateHolder? = null

    @Volatile
    private var componentManager: ActivityComponentManager? = null

    val lock = Any()
    var injected = false

    init {
        addOnContextAvailableListener(InjectionListener(this, 7))
    }

    val binding: SettingBinding by lazy { SettingBinding.inflate(layoutInflater) }
    val viewModel: SettingsViewModel by viewModels()

    companion object {
        // 파일 또는 디렉터리를 하위 항목까지 삭제
        @JvmStatic
        fun deleteRecursively(fileOrDirectory: File): Boolean {
            if (fileOrDirectory.isDirectory) {
                for (child in fileOrDirectory.list()!!) {
                    val success = deleteRecursively(File(fileOrDirectory, child))
                    if (!success) return false
                }
            }
            return fileOrDirectory.delete()
        }
    }

    lateinit var resultLauncher: ActivityLauncher

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come first: super.onCreate runs inside, and the holder is set before the view model
        // is created.
        inject(savedInstanceState)
        // 화면 회전 차단
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        EdgeToEdgeSupport.enable(this)
        setContentView(binding.rootLayout)
        applySystemBarInsets(window, binding.rootLayout)
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.startSettingTransition(this)
        } else {
            @Suppress("DEPRECATION" /* PendingTransitionOverride */)
            overridePendingTransition(2130772026, 2130772027)
        }

        // Registered in onCreate because launchers cannot be registered once the activity is
        // STARTED.
        resultLauncher = registerForActivityResult(d0_2(3), ActivityCallback(this, 8))

        // One version request goes through the view model's own call. A second runs as a coroutine
        // in viewModelScope, which is cancelled when the view model is cleared, not when this
        // activity is recreated.
        viewModel.fetchVersion(SettingUiHandler(this, 3))
        val settingsViewModel = viewModel
        val versionHandler = SettingUiHandler(this, 4)
        CoroutineLauncher.launch(
            settingsViewModel.viewModelScope,
            null,
            null,
            VersionLoader(versionHandler, settingsViewModel, null),
            3
        )
        with(binding) {
            // The codes passed to SettingClickListener do not follow button order. Each button
            // keeps its own code, so change them as pairs.
            backButton.setOnClickListener(SettingClickListener(this@SettingActivity, 5))
            fourthMenuButton.setOnClickListener(SettingClickListener(this@SettingActivity, 6))
            fifthMenuButton.setOnClickListener(SettingClickListener(this@SettingActivity, 7))
            seventhMenuButton.setOnClickListener(SettingClickListener(this@SettingActivity, 0))
            sixthMenuButton.setOnClickListener(SettingClickListener(this@SettingActivity, 1))
            secondMenuButton.setOnClickListener(SettingClickListener(this@SettingActivity, 2))
            firstMenuButton.setOnClickListener(SettingClickListener(this@SettingActivity, 3))
            thirdMenuButton.setOnClickListener(SettingClickListener(this@SettingActivity, 4))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases creation extras held for this destroyed activity.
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
        // super.finish comes before the override so the exit animation applies to this close. API
        // 34 and up uses SettingTransitions.
        super.finish()
        if (Build.VERSION.SDK_INT >= 34) {
            SettingTransitions.close(this)
        } else {
            @Suppress("DEPRECATION" /* PendingTransitionOverride */)
            overridePendingTransition(2130772028, 2130772029)
        }
    }

}
