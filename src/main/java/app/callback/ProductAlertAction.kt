package app.callback

import android.content.Intent
import co.kr.lorlazo.mainapp.view.LoginActivity
import co.kr.lorlazo.mainapp.view.ProductActivity

/** An alert button of the product screen; kind 1 (the login-required alert's confirm) opens the login screen. */
class ProductAlertAction(private val activity: ProductActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        activity.loginActivityResultLauncher.launch(Intent(activity, LoginActivity::class.java))
    }
}
