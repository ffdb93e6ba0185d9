package co.kr.lorlazo.mainapp.view

import android.os.Bundle
import androidx.activity.viewModels
import app.callback.HiltProductBaseActivity
import app.viewmodel.MainViewModel2

class ProductActivity : HiltProductBaseActivity() {
    val viewModel: MainViewModel2 by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
