package app.callback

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

    /**
     * host must be a MainActivity for kind 0 and 1, and a RecommendPopupFragment otherwise. A
     * mismatch throws ClassCastException.
     */
    override fun onFinish() {
        when (this.kind) {
            0 -> {
                log("타이머 onFinish")
                val activity = this.host as MainActivity
                // Clearing saleEndDate marks the sale as over for later readers of the view model.
                activity.getViewModel().saleEndDate = null
                (activity.getBinding().saleBanner.root as ConstraintLayout).visibility = 8
            }
            1 -> {
                log("타이머 onFinish")
                val activity2 = this.host as MainActivity
                activity2.getViewModel().topPopupTitle = ""
                activity2.getViewModel().topPopupMessage = ""
                activity2.getViewModel().saleEndDate = null
                (activity2.getBinding().topPopup.container as ConstraintLayout).visibility = 8
            }
            else -> {
                log("타이머 onFinish")
                val fragment = this.host as RecommendPopupFragment
                // The fragment's job is cancelled before the ending text and background are set.
                fragment.job.cancel(null)
                (fragment.getBinding().timerText as TextView).visibility = 8
                (fragment.getBinding().buttonLayout as LinearLayout).setBackgroundResource(2131230857)
                (fragment.getBinding().buttonText as TextView).text = "펑특가 종료! 다음에 만나요"
            }
        }
    }

    /**
     * The time shown comes from endDate and the current clock, not from millisUntilFinished, so it
     * tracks wall-clock time.
     */
    override fun onTick(millisUntilFinished: Long) {
        when (this.kind) {
            0 -> {
                val activity = this.host as MainActivity
                val strFormatDuration = MainActivity.formatDuration(activity, this.endDate.getTime() - System.currentTimeMillis())
                (activity.getBinding().saleBanner.messageText as TextView).text = "펑특가 $strFormatDuration 내\n주문 시 내일 도착"
            }
            1 -> {
                val activity2 = this.host as MainActivity
                val strFormatDuration2 = MainActivity.formatDuration(activity2, this.endDate.getTime() - System.currentTimeMillis())
                (activity2.getBinding().topPopup.timerText as TextView).text = strFormatDuration2
            }
            else -> {
                val fragment = this.host as RecommendPopupFragment
                val remainingMillis = this.endDate.getTime() - System.currentTimeMillis()
                val seconds = remainingMillis / 1000
                // Hours wrap at 24, so whole days drop out. For example, 90061 seconds left shows
                // "01:01:01".
                val strFormat = String.format(Locale.getDefault(), "%02d:%02d:%02d", (seconds / 3600) % 24, (seconds / 60) % 60, seconds % 60)
                (fragment.getBinding().timerText as TextView).text = strFormat
            }
        }
    }
}
