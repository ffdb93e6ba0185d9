/*
 * Shows a full-screen dimmed dialog that greets the user by name in bold, and calls listener on
 * the main thread every three seconds while it stays open. A worker thread does the waiting and
 * posts each call through a main-looper Handler. The volatile active flag is cleared on both
 * dismiss paths, and that is what ends the loop.
 */
package app.cart

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.binding.layout.LoadingPopupBinding

/**
 * 로딩 안내 팝업 다이얼로그입니다.
 */
class LoadingPopupFragment(
    private val userName: String,
    private val listener: (() -> Unit)?
) : DialogFragment() {

    private lateinit var binding: LoadingPopupBinding

    private var counter = 0
    /**
     * Bound to the main looper so the listener posted from the worker thread runs on the UI
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Written on the main thread and read by the worker loop; volatile makes the false value
     * visible there.
     */
    @Volatile
    private var active = true

    override fun dismiss() {
        super.dismiss()
        active = false
    }

    /**
     * Also clears the flag when the dialog closes without dismiss(), such as on a back press.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        active = false
    }

    @SuppressLint("CheckResult")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LoadingPopupBinding.inflate(layoutInflater)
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

        val sb = SpannableStringBuilder(binding.textMessage.text)
        // Overwrites the first four characters of the layout text with the name plus 님, so that
        // text needs at least four characters. The bold span then covers the name and 님; for
        // example, "Kim" gives indices 0 to 4.
        sb.replace(0, 4, "${userName}님")
        sb.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            userName.length + 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.textMessage.text = sb

        Thread{
            while (active) {
                Thread.sleep(3000) // 3초 대기

                counter++

                handler.post {
                    listener?.invoke()
                }

            }
        }
            .start()

    }

}
