/*
 * Runs the settings screen. It requests version data through SettingsViewModel and sends each menu
 * button to a SettingClickListener that carries an action code. onCreate runs inject first, which
 * calls the framework's onCreate; the init listener injects members during that call. It then
 * locks portrait, draws edge to edge, sets the enter animation and registers a result launcher.
 * Version data is requested twice at start, once by fetchVersion and once by a VersionLoader
 * coroutine in the view model's scope. It is requested again whenever a screen launched through
 * resultLauncher returns. deleteRecursively is a static helper that removes a file tree.
 */
package co.kr.lorlazo.mainapp.view

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.callback.SettingClickListener
import app.callback.SettingUiHandler
import co.kr.lorlazo.mainapp.R
import co.kr.lorlazo.mainapp.base.applySystemBarInsets
import androidx.appcompat.app.AppCompatActivity
import app.callback.SettingActivity_GeneratedInjector
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import app.binding.layout.SettingBinding
import androidx.activity.enableEdgeToEdge
import java.io.File
import kotlinx.coroutines.launch
import app.callback.ActivityTransitions
import app.viewmodel.SettingsViewModel
import app.viewmodel.VersionLoader
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

class SettingActivity : AppCompatActivity(), GeneratedComponentManager<Any> {

    var savedStateHolder: SavedStateHandleHolder? = null

    @Volatile
    private var componentManager: ActivityComponentManager? = null

    val lock = Any()
    var injected = false

    init {
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
                (generatedComponent() as SettingActivity_GeneratedInjector).injectSettingActivity(this)
            }
        }
    }

    val binding: SettingBinding by lazy { SettingBinding.inflate(layoutInflater) }
    val viewModel: SettingsViewModel by viewModels()

    companion object {
        // 파일 또는 디렉터리를 하위 항목까지 삭제
        @JvmStatic
        fun deleteRecursively(fileOrDirectory: File): Boolean {
            if (fileOrDirectory.isDirectory) {
                // list() returns null on an I/O error, and the !! then throws
                // NullPointerException.
                for (child in fileOrDirectory.list()!!) {
                    val success = deleteRecursively(File(fileOrDirectory, child))
                    if (!success) return false
                }
            }
            return fileOrDirectory.delete()
        }
    }

    /**
     * Assigned in onCreate; launching before then throws UninitializedPropertyAccessException.
     */
    lateinit var resultLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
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

        // Any result, whatever its code or data, triggers a new fetchVersion with the same handler
        // code as the first request.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { viewModel.fetchVersion(SettingUiHandler(this, 3)) }

        viewModel.fetchVersion(SettingUiHandler(this, 3))
        val settingsViewModel = viewModel
        val versionHandler = SettingUiHandler(this, 4)
        // Runs in viewModelScope, so the coroutine is cancelled when the view model is cleared,
        // not when the activity stops.
        settingsViewModel.viewModelScope.launch {
            // VersionLoader is built and then invoked as a function inside the coroutine.
            VersionLoader(versionHandler, settingsViewModel)()
        }
        // Each button gets its own listener instance, and the code decides the action inside
        // SettingClickListener.
        with(binding) {
            backButton.setOnClickListener(SettingClickListener(this@SettingActivity, 5))
            fourthMenuButton.setOnClickListener(SettingClickListener(this@SettingActivity, 6))
            fifthMenuButton.setOnClickListener(SettingClickListener(this@SettingActivity, 7))
            seventhMenuButton.setOnClickListener(SettingClickListener(this@SettingActivity, 0))
            sixthMenuButton.setOnClickListener(SettingClickListener(this@SettingActivity, 1))
            secondMenuButton.setOnClickListener(SettingClickListener(this@SettingActivity, 2))
            firstMenuButton.setOnClickListener(SettingClickListener(this@SettingActivity, 3))
            // thirdMenuButton and updateButton share code 4, so both trigger the same action.
            thirdMenuButton.setOnClickListener(SettingClickListener(this@SettingActivity, 4))
            updateButton.setOnClickListener(SettingClickListener(this@SettingActivity, 4))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // savedStateHolder is null when the application is not Hilt-generated.
        savedStateHolder?.clear()
    }

    fun inject(savedInstanceState: Bundle?) {
        @Suppress("DEPRECATION")
        super.onCreate(savedInstanceState)
        // The saved-state holder is prepared only under a Hilt-generated application, and an
        // invalid one gets the default creation extras.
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
     * Hilt's factory wraps the default one so viewModels() returns an injected SettingsViewModel.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(
            this,
            super.defaultViewModelProviderFactory,
        )

    override fun finish() {
        // super.finish comes before the override so the exit animation applies to this close. API
        // 34 and up uses ActivityTransitions.
        super.finish()
        if (Build.VERSION.SDK_INT >= 34) {
            // Uses overrideSettingTransition, where the review screens call
            // overrideSubEnterTransition.
            ActivityTransitions.overrideSettingTransition(this)
        } else {
            @Suppress("DEPRECATION" /* PendingTransitionOverride */)
            overridePendingTransition(R.anim.no_effect_300, R.anim.remain_right_to_left)
        }
    }

}
