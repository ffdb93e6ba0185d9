/*
 * Shows a portrait, edge-to-edge screen built from the ItemHeaderBinding layout, with slide
 * transitions on create and finish chosen by API level: ActivityTransitions from 34 up,
 * overridePendingTransition below. It keeps the cart count passed in the "cartCount" string extra,
 * or "0" when none is given. Back presses and the close button both go through one
 * BackPressCallback. An empty listener takes taps on the content view. Three result handlers are
 * registered in onCreate, while the activity is still before STARTED, as the result API requires.
 */
package co.kr.lorlazo.mainapp.view

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.callback.BackPressCallback
import app.callback.NotificationResultHandler
import co.kr.lorlazo.mainapp.R
import co.kr.lorlazo.mainapp.base.applySystemBarInsets
import app.binding.layout.ItemHeaderBinding
import app.callback.ActivityTransitions

class NotificationActivity : AppCompatActivity() {
    var isHandled = false
    private val binding by lazy { ItemHeaderBinding.inflate(layoutInflater) }
    var cartCount = "0"
    override fun finish() {
        super.finish()
        // From API 34 the exit animation goes through ActivityTransitions; older versions fall
        // back to overridePendingTransition.
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.overrideSubEnterTransition(
                this
            )
        } else {
            overridePendingTransition(R.anim.no_effect_300, R.anim.remain_right_to_left)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        enableEdgeToEdge()
        setContentView(binding.root)
        applySystemBarInsets(window, binding.root)
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.overrideSubExitTransition(
                this
            )
        } else {
            overridePendingTransition(R.anim.left_to_right, R.anim.no_effect)
        }
        // Without the extra, cartCount keeps its default "0".
        val extras = intent.getStringExtra("cartCount")
        if (extras != null) {
            cartCount = extras
        }
        onBackPressedDispatcher.addCallback(this, backCallback)

        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), NotificationResultHandler(
            0, this
        ))
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), NotificationResultHandler(
            1, this
        ))

        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), NotificationResultHandler(
            2, this
        ))

        // The close button calls the same callback, so closing behaves exactly like pressing back.
        binding.closeButton.setOnClickListener { backCallback.handleOnBackPressed() }
        binding.contentView.setOnClickListener { }
    }
    /**
     * Although declared after onCreate, this initializer runs when the activity is constructed, so
     * the callback already exists when onCreate registers it.
     */
    private val backCallback = BackPressCallback(this, 3)
}
