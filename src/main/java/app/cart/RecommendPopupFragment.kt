/*
 * Shows a full-screen, non-cancelable dialog that offers one recommended product from
 * pungSpecialData. It shows the image, the user's name in orange, the discount, the sale price and
 * the struck-through original price, and starts a countdown to the offer's end time. The source
 * argument picks which activity-scoped view model, MainViewModel or MainViewModel2, is fetched.
 * That view model then loads the user and reports the offer as viewed. Taps go either to
 * PopUpClickListener with an action code or straight to listener, and saleTimer holds the
 * countdown so onDestroyView can cancel it.
 */
package app.cart

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.binding.layout.RecommendPopupBinding
import androidx.lifecycle.viewModelScope
import app.viewmodel.PungPriceUpdater
import app.viewmodel.updatePungSpecialPrice
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.callback.SaleCountDownTimer
import co.kr.lorlazo.mainapp.base.PungSpecialData
import co.kr.lorlazo.mainapp.base.UserData
import co.kr.lorlazo.mainapp.base.addComma
import com.bumptech.glide.Glide
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.viewmodel.MainViewModel
import app.viewmodel.MainViewModel2
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 추천 상품 및 사용자 혜택 정보 팝업 다이얼로그입니다.
 */
class RecommendPopupFragment(
    val source: String?,
    private val userName: String,
    val pungSpecialData: PungSpecialData,
    val listener: ((Boolean) -> Unit)?
) : DialogFragment() {

    lateinit var binding: RecommendPopupBinding

    private val enabled = true
    var timerJob: Job? = null
    private var saleTimer: SaleCountDownTimer? = null
    lateinit var mainViewModel: MainViewModel
    lateinit var subViewModel: MainViewModel2

    @SuppressLint("CheckResult")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RecommendPopupBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // 화면 크기를 최대화하고 배경을 어둡게 처리합니다.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog?.window?.setDimAmount(0.8f)
    }

    @SuppressLint("SetTextI18n", "CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back presses and outside touches no longer close the dialog, so closing goes through its
        // own click handlers.
        isCancelable = false // 백버튼/터치 차단

        // Only "main" and "sub" initialise a view model, and both are lateinit and read just
        // below. For those sources the fragment must therefore be attached to an activity here.
        // Any other source, null included, skips the view models entirely.
        activity?.let {
            if (source == "main")
                mainViewModel = ViewModelProvider(it)[MainViewModel::class.java]
            else if (source == "sub")
                subViewModel = ViewModelProvider(it)[MainViewModel2::class.java]
        }

        if (source == "main")
            mainViewModel.fetchUserData { user ->
                // The offer is reported as seen, so it is not offered as new again.
                if (user != null) mainViewModel.viewModelScope.launch {
                    PungPriceUpdater(mainViewModel, "view", pungSpecialData.RECOMMEND_USER_PR_ID, user).run()
                }
            }
        else if (source == "sub")
            // The sub path hands the user to the updatePungSpecialPrice extension, cast to
            // UserData.
            subViewModel.loadEvents { user ->
                if (user != null) subViewModel.viewModelScope.launch {
                    subViewModel.updatePungSpecialPrice("view", pungSpecialData.RECOMMEND_USER_PR_ID, user as UserData)
                }
            }

        val profileImage = pungSpecialData.IMG_URL
        // Both the disk and memory caches are bypassed, so the image is fetched again each time
        // the dialog is shown.
        Glide.with(binding.imageProduct)
            .load(profileImage)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .centerCrop()
            .into(binding.imageProduct)

        val sb = SpannableStringBuilder(binding.textUserName.text)
        // The first four characters of the layout text become the name plus 님, and only those
        // name.length + 1 characters turn orange.
        sb.replace(0, 4, "${userName}님")
        sb.setSpan(
            ForegroundColorSpan(Color.parseColor("#FF7600")),  // 원하는 색상
            0,
            userName.length + 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.textUserName.text = sb

        // Clips the product image to its view's outline, so the background shape also shapes the
        // image.
        binding.imageProduct.clipToOutline = true
        binding.textProductName.text = pungSpecialData.PB_NM

        binding.textDiscount.text = "${pungSpecialData.DISCOUNT_RATE}%"
        binding.textSalePrice.text = "${addComma(pungSpecialData.MEM_PRICE)}원"
        binding.textOriginalPrice.text = "${addComma(pungSpecialData.ORI_PRICE.toInt())}원"
        // OR keeps the existing paint flags and adds the strike-through.
        binding.textOriginalPrice.paintFlags = binding.textOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        val recommendEndDt = pungSpecialData.RECOMMEND_END_DT
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        // parse throws ParseException when the text does not match this pattern, and the time is
        // read in the device's default time zone.
        val futureDate = sdf.parse(recommendEndDt)!!
        // Milliseconds until the end time; for example, an end of 12:00 seen at 11:58 gives
        // 120000, and an end already past gives a negative value.
        val timeLeftMillis = futureDate.time - System.currentTimeMillis()
        val timer = SaleCountDownTimer(timeLeftMillis, this, futureDate, 2)
        timer.start()
        saleTimer = timer

        timerJob = lifecycleScope.launch { }

        // Order and purchase add the product to the cart, "no thanks" declines the offer, close
        // closes; detail and help send false.
        binding.layoutClose.setOnClickListener(PopUpClickListener(this, 5))

        binding.layoutOrder.setOnClickListener(PopUpClickListener(this, 1))

        binding.buttonClose.setOnClickListener(PopUpClickListener(this, 2))
        binding.textDetail.setOnClickListener {
            listener?.invoke(false)
        }
        binding.textPurchase.setOnClickListener(PopUpClickListener(this, 1))
        binding.textHelp.setOnClickListener {
            listener?.invoke(false)
        }
    }

    override fun onDestroyView() {
        // Cancelled and cleared along with the view, so the countdown from onViewCreated stops
        // once the view is gone and a new view starts its own.
        saleTimer?.cancel()
        saleTimer = null
        super.onDestroyView()
    }

}
