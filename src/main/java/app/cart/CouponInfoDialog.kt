/*
 * Shows a full-screen coupon information dialog over a dimmed, transparent window, which closes
 * when the background or the close button is tapped.
 */
package app.cart

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.binding.layout.CouponInfoBinding

class CouponInfoDialog : DialogFragment() {

    lateinit var binding: CouponInfoBinding

    override fun onCreateView(
        inflater : LayoutInflater,
        container: ViewGroup?,
        savedInstanceState : Bundle?
    ): View {
        // Inflated without a parent, so the root's XML layout size is ignored and onResume makes
        // the window match the screen instead.
        binding = CouponInfoBinding.inflate(layoutInflater, null, false)

    return binding.root
    }

    override fun onResume() {
        super.onResume()

        // 다이얼로그 크기 설정
        var width = WindowManager.LayoutParams.MATCH_PARENT
        var height = WindowManager.LayoutParams.MATCH_PARENT
        // The dialog or its window can be null here, and then these calls do nothing.
        dialog?.window?.setLayout(width, height)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // 배경 어둡게 처리
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog?.window?.setDimAmount(0.8f) // 어둡기 조절
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // BG covers the whole window, so any tap outside the content dismisses.
        binding.BG.setOnClickListener { dismiss() }
        binding.CLOSE.setOnClickListener { dismiss() }
        // 내용 영역 클릭은 배경으로 전달되지 않도록 소비
        binding.LAY1.setOnClickListener { }
    }
}
