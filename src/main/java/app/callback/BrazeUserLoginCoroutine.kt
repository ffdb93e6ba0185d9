package app.callback

import co.kr.lorlazo.mainapp.base.log
import com.braze.Braze
import org.json.JSONObject
import app.tracking.UserTracker

fun brazeUserLogin(userJson: String, host: HomeFragment) {
    // Absent keys do not throw, because optString returns a default.
    val cmSeq = JSONObject(userJson).optString("CM_SEQ")
    val grade = JSONObject(userJson).optString("GRADE")
    host.viewModel.savePreference("cm_seq", cmSeq)

    log("braze set user (cm_seq) = $cmSeq")

    // The same cm_seq is saved locally and sent to Braze and UserTracking.
    Braze.getInstance(host.mainActivity).changeUser(cmSeq)
    UserTracker.setUserId(cmSeq)

    // The member's grade goes to Braze as a user attribute once the auto-login flag is read.
    host.viewModel.requestPungPrice("is_auto_login") { isAutoLogin ->
        log("braze user grade ($cmSeq) = $grade, auto login = $isAutoLogin")
        Braze.getInstance(host.mainActivity).currentUser?.setCustomUserAttribute("grade", grade)
    }
}
