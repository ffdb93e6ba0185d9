package co.kr.lorlazo.mainapp.view

import android.os.Bundle
import app.callback.HiltProductBaseActivity

class ProductActivity : HiltProductBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
