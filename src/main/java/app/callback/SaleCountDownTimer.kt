/*
 * A CountDownTimer ticks once per second and shows a sale countdown on one of three hosts, chosen
 * by kind. host is cast to MainActivity or RecommendPopupFragment according to kind, so a
 * mismatched pair throws ClassCastException on the first callback. Each tick computes the time
 * left to endDate from the current clock rather than from millisUntilFinished. onFinish hides the
 * countdown and clears the related view-model fields or changes the fragment's button.
 */
package app.callback

import android.view.View
import android.os.CountDownTimer
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.cart.RecommendPopupFragment
import co.kr.lorlazo.mainapp.base.log
import co.kr.lorlazo.mainapp.view.MainActivity
import java.util.Date
import java.util.Locale

/**
 * 펑특가 카운트다운 타이머 (MainActivity / RecommendPopupFragment 공용).
 *
 * @param millisInFuture 전체 지속 시간 (ms)
 * @param kind 0: MainActivity 배너, 1: MainActivity 상단 팝업, 그 외: RecommendPopupFragment
 */
class SaleCountDownTimer(
    millisInFuture: Long,
    val host: Any,
    val endDate: Date,
    val kind: Int,
) : CountDownTimer(millisInFuture, 1000L) {

    override fun onFinish() {
        when (this.kind) {
            0 -> {
                log("타이머 onFinish")
                val activity = this.host as MainActivity
                // Clearing orderEndDate marks the sale as over for later readers of the view model.
                activity.viewModel.orderEndDate = ""
                (activity.binding.cartTimerLayout.timerContainer as ConstraintLayout).visibility = View.GONE
            }
            // Besides orderEndDate, the top popup title and message are cleared before the popup
            // timer layout is hidden.
            1 -> {
                log("타이머 onFinish")
                val activity2 = this.host as MainActivity
                activity2.viewModel.topPopupTitle = ""
                activity2.viewModel.topPopupMessage = ""
                activity2.viewModel.orderEndDate = ""
                (activity2.binding.orderTimerLayout.root as ConstraintLayout).visibility = View.GONE
            }
            else -> {
                log("타이머 onFinish")
                val fragment = this.host as RecommendPopupFragment
                // Cancels the fragment's timerJob, hides the time text and changes the button
                // background and label to the ended state.
                fragment.timerJob?.cancel(null)
                (fragment.binding.timerText as TextView).visibility = View.GONE
                (fragment.binding.buttonLayout as LinearLayout).setBackgroundResource(2131230857)
                (fragment.binding.buttonText as TextView).text = "펑특가 종료! 다음에 만나요"
            }
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        when (this.kind) {
            0 -> {
                val activity = this.host as MainActivity
                // The text is formatted by MainActivity.formatTime from the live difference to
                // endDate.
                val strFormatDuration = activity.formatTime(this.endDate.getTime() - System.currentTimeMillis())
                (activity.binding.cartTimerLayout.messageText as TextView).text = "펑특가 $strFormatDuration 내\n주문 시 내일 도착"
            }
            1 -> {
                val activity2 = this.host as MainActivity
                val strFormatDuration2 = activity2.formatTime(this.endDate.getTime() - System.currentTimeMillis())
                (activity2.binding.orderTimerLayout.timerText as TextView).text = strFormatDuration2
            }
            else -> {
                val fragment = this.host as RecommendPopupFragment
                val remainingMillis = this.endDate.getTime() - System.currentTimeMillis()
                // Hours wrap at 24. A remainder of 90,061 seconds is 25 h 1 min 1 s, which
                // displays as "01:01:01".
                val seconds = remainingMillis / 1000
                val strFormat = String.format(Locale.getDefault(), "%02d:%02d:%02d", (seconds / 3600) % 24, (seconds / 60) % 60, seconds % 60)
                (fragment.binding.timerText as TextView).text = strFormat
            }
        }
    }
}
