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
import com.braze.ui.inappmessage.f_2
import app.binding.layout.ItemHeaderBinding
import listener.ButtonClickListener
import transition.ActivityTransitions

class NotificationActivity : AppCompatActivity() {
    companion object {
        const val defaultCode = 0
    }
    var isHandled = false
    private val binding by lazy { ItemHeaderBinding.inflate(layoutInflater) }
    var cartCount = "0"
    override fun finish() {
        super.finish()
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.overrideClose(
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
        window.applySystemBarInsets(binding.root)
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.overrideOpen(
                this
            )
        } else {
            overridePendingTransition(R.anim.left_to_right, R.anim.no_effect)
        }
        val extras = intent.getStringExtra("cartCount")
        if (extras != null) {
            cartCount = extras
        }
        onBackPressedDispatcher.addCallback(this, backCallback)

        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), NotificationResultHandler(
            this, 0
        ))
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), NotificationResultHandler(
            this, 1
        ))

        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), NotificationResultHandler(
            this, 2
        ))

        binding.closeButton.setOnClickListener(ButtonClickListener(this, 13))
        binding.contentView.setOnClickListener(f_2(3))
    }
    private val backCallback = BackPressCallback(this, 3)
}
