/*
 * Shows photo reviews in a pager, either one review on its own or a paged list, and passes taps on
 * a review, its files, its product or the cart button on to other screens or to MainViewModel2.
 * onCreate first runs inject, which calls the framework's onCreate, and the Hilt listener
 * registered in init injects members during that call. It then locks portrait, draws edge to edge,
 * sets the enter animation, and registers the back callback and two result launchers. Intent
 * extras fill the shared view model, and the "oneReview" flag decides which loads start and
 * whether the pager gets a page-change callback. goToDetailSelectedReview reads items from entries
 * by position.
 */
package co.kr.lorlazo.mainapp.view

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import adapter.ImagePagerAdapter
import co.kr.lorlazo.mainapp.base.Const
import co.kr.lorlazo.mainapp.base.PhotoReview
import app.callback.BackPressCallback
import app.callback.PhotoReviewCallback
import app.callback.PhotoReviewResultHandler
import co.kr.lorlazo.mainapp.R
import co.kr.lorlazo.mainapp.base.applySystemBarInsets
import androidx.appcompat.app.AppCompatActivity
import app.callback.PhotoReviewDetailActivity_GeneratedInjector
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import app.binding.layout.PagerBinding
import androidx.activity.enableEdgeToEdge
import app.viewpager.PageChangeDispatcher
import app.cart.CouponReviewAdapter
import app.callback.ActivityTransitions
import app.viewmodel.MainViewModel2
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

/**
 * Implements GeneratedComponentManager so the injection listener in init can fetch the activity
 * component through generatedComponent.
 */
class PhotoReviewDetailActivity : AppCompatActivity(), GeneratedComponentManager<Any> {

    /**
     * Set only in inject, and only when the application is a GeneratedComponentManager; otherwise
     * it stays null and onDestroy skips clear.
     */
    var savedStateHolder: SavedStateHandleHolder? = null

    @Volatile
    private var componentManager: ActivityComponentManager? = null

    val lock = Any()
    /**
     * Stops the context-available listener from injecting members a second time in the same
     * instance.
     */
    var injected = false

    /**
     * Registered at construction, before onCreate. The listener runs when the framework's onCreate
     * makes the context available, and here that happens inside inject.
     */
    init {
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
                (generatedComponent() as PhotoReviewDetailActivity_GeneratedInjector).injectPhotoReviewDetailActivity(this)
            }
        }
    }

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    val binding: PagerBinding by lazy { PagerBinding.inflate(layoutInflater) }
    /**
     * Built before onCreate, but it takes effect only after onCreate adds it to the back
     * dispatcher.
     */
    val backPressedCallback = BackPressCallback(this, 4)
    val viewModel: MainViewModel2 by viewModels()
    lateinit var photoReviewDetailAdapter: CouponReviewAdapter
    /**
     * Both launchers are assigned in onCreate. Calling goToDetailSelectedReview, openProductDetail
     * or loginActivityResultLauncher before then throws UninitializedPropertyAccessException.
     */
    lateinit var firstResultLauncher: ActivityResultLauncher<Intent>
    lateinit var secondResultLauncher: ActivityResultLauncher<Intent>
    /** The login screen opened from the helpful button; its result reloads the reviews like the second launcher. */
    val loginActivityResultLauncher: ActivityResultLauncher<Intent>
        get() = secondResultLauncher
    /**
     * goToDetailSelectedReview reads this list by position and casts the item to PhotoReview, so
     * an item of another type at that position throws ClassCastException.
     */
    val entries = ArrayList<Any>()
    val addedHelpfulSeqs = ArrayList<Any>()
    val removedHelpfulSeqs = ArrayList<Any>()

    /**
     * Truncates toward zero: 10 dp at density 2.75 gives 27.5 and returns 27.
     */
    fun dpToPx(dp: Int): Int {
        return (dp * resources.displayMetrics.density).toInt()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run first. It calls the framework's onCreate, member injection runs during that
        // call, and the saved-state holder is ready before viewModel is first read below.
        inject(savedInstanceState)
        // 화면 회전 차단
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Edge-to-edge drawing puts content under the system bars, so insets are applied to the
        // root layout right after it is set.
        enableEdgeToEdge()
        setContentView(binding.rootLayout)
        applySystemBarInsets(window, binding.rootLayout)

        // On API 34 and up the enter animation goes through ActivityTransitions. Older versions
        // pass left_to_right for this screen and no_effect for the screen below it.
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.overrideSubExitTransition(this)
        } else {
            @Suppress("DEPRECATION" /* PendingTransitionOverride */)
            overridePendingTransition(R.anim.left_to_right, R.anim.no_effect)
        }

        // Passing the activity as owner ties the callback to this lifecycle, so it is dropped on
        // destroy.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        // Launchers must be registered before the activity reaches STARTED, so they stay in
        // onCreate. Each result goes to a PhotoReviewResultHandler built with its own code.
        firstResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PhotoReviewResultHandler(0, this))
        secondResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PhotoReviewResultHandler(1, this))

        // Each extra is copied only when present, so a missing extra leaves the view model's
        // current value.
        val cartCount = intent.getStringExtra("cartCount")
        if (cartCount != null) {
            viewModel.cartCount.value = cartCount
        }
        // goToDetailSelectedReview uses this single-review mode. Its "seq" extra carries the
        // review's rv_seq, which is stored here as productCode.
        if (intent.getBooleanExtra("oneReview", false)) {
            viewModel.isLoading = true
            val seq = intent.getStringExtra("seq")
            if (seq != null) {
                viewModel.productCode = seq
            }
            val pid = intent.getStringExtra("pid")
            if (pid != null) {
                viewModel.productName = pid
            }
            val sessionId = intent.getStringExtra("sessionID")
            if (sessionId != null) {
                viewModel.sessionId = sessionId
            }
            if (viewModel.isLoading) {
                viewModel.loadEvents(PhotoReviewCallback(8, this))
            }
            viewModel.loadPreference("review_onboarding", PhotoReviewCallback(9, this))
        } else {
            val pid = intent.getStringExtra("pid")
            if (pid != null) {
                viewModel.productName = pid
            }
            val sessionId = intent.getStringExtra("sessionID")
            if (sessionId != null) {
                viewModel.sessionId = sessionId
            }

            val sort = intent.getStringExtra("sort")
            if (sort != null) {
                viewModel.userId = sort
            }
            // The first load takes selectedIndex reviews; itemCount is the start of its last page of 30, which the
            // pager's paging moves on by 30 (no "lastStartNum" extra: 60 reviews, last page at 30).
            with(viewModel) {
                // Another trace: lastStartNum 90 gives itemCount 60 and selectedIndex 90.
                val limit = intent.getIntExtra("lastStartNum", 60)
                itemCount = limit - 30
                selectedIndex = limit
            }
            viewModel.loadEvents(PhotoReviewCallback(10, this))

            // Only list mode watches page changes; single-review mode registers no page callback.
            binding.pager.registerOnPageChangeCallback(PageChangeDispatcher(this, 3))
        }
        // The on-screen back button runs the same callback as system back.
        binding.backButton.setOnClickListener { backPressedCallback.handleOnBackPressed() }
    }

    /** Shows a review's files full screen, from the given page. */
    fun viewGalleryFiles(position: Int, files: List<Uri?>) {
        // Each call builds a new pager and dialog; neither is kept in a field.
        val pager = ViewPager2(this)
        // Each Uri becomes its string form, and Kotlin's nullable toString turns a null entry into
        // the text "null".
        pager.adapter = ImagePagerAdapter(this, files.map { it.toString() }) { null }
        // Passing false jumps straight to the tapped file without a scroll animation.
        pager.setCurrentItem(position, false)
        Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply { setContentView(pager) }.show()
    }

    /** Opens the review at this position on its own. */
    fun goToDetailSelectedReview(position: Int) {
        // position must be inside entries, or get throws IndexOutOfBoundsException.
        val review = entries[position] as PhotoReview
        // Opens a new instance of this activity in single-review mode, carrying the product,
        // session and cart count so it starts with the same state. Its result returns through
        // firstResultLauncher.
        firstResultLauncher.launch(
            Intent(this, PhotoReviewDetailActivity::class.java)
                .putExtra("oneReview", true)
                .putExtra("seq", review.rv_seq)
                .putExtra("pid", viewModel.productName)
                .putExtra("sessionID", viewModel.sessionId)
                .putExtra("cartCount", viewModel.cartCount.value)
        )
    }

    /** Opens the reviewed product; the product screen's result comes back like this screen's others. */
    fun openProductDetail(review: PhotoReview, position: Int) {
        // The URL joins Const.BASE_URL, the detail path and pb_code. For example, code 123 gives
        // BASE_URL + "/product/detail.do?productId=123".
        firstResultLauncher.launch(
            Intent(this, ProductActivity::class.java)
                .putExtra("url", Const.BASE_URL + "/product/detail.do?productId=" + review.pb_code)
                .putExtra("cartCount", viewModel.cartCount.value)
        )
    }

    /** Puts one of the reviewed product in the cart; PhotoReviewCallback 12 shows the result. */
    fun addToCart(review: PhotoReview) {
        // The quantity is always "1", passed as a string under the current session.
        viewModel.addToCart(review.pb_code, "1", viewModel.sessionId, PhotoReviewCallback(12, this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the framework's destroy; the holder is null when inject did not set it.
        savedStateHolder?.clear()
    }

    fun inject(savedInstanceState: Bundle?) {
        // The framework's onCreate is called here rather than in onCreate, so this must be the
        // first call onCreate makes.
        @Suppress("DEPRECATION")
        super.onCreate(savedInstanceState)
        // Only a Hilt-generated application provides the component, so otherwise no saved-state
        // holder is set up.
        if (application is GeneratedComponentManager<*>) {
            savedStateHolder = getComponentManager().savedStateHandleHolder
            // An invalid holder is refilled with the activity's default creation extras so view
            // models can get their saved state.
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
        // Because the field is volatile, a thread that skips the lock still sees a fully built
        // manager.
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
     * Hilt's factory wraps the framework's default one, so viewModels() above returns injected
     * view models.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(
            this,
            super.defaultViewModelProviderFactory,
        )

    override fun finish() {
        // The close animation is set after super.finish. Below API 34 it pairs no_effect_300 for
        // the returning screen with remain_right_to_left for this one.
        super.finish()
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.overrideSubEnterTransition(this)
        } else {
            @Suppress("DEPRECATION" /* PendingTransitionOverride */)
            overridePendingTransition(R.anim.no_effect_300, R.anim.remain_right_to_left)
        }
    }

}
