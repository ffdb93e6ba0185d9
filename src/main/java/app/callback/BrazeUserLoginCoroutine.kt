package app.callback

import co.kr.lorlazo.mainapp.base.log
import com.braze.Braze
import org.json.JSONObject
import tracking.UserTracking

fun brazeUserLogin(userJson: String, host: HomeFragment) {
    // Absent keys do not throw, because optString returns a default.
    val cmSeq = JSONObject(userJson).optString("CM_SEQ")
    val grade = JSONObject(userJson).optString("GRADE")
    host.viewModel.savePreference("cm_seq", cmSeq)

    log("braze set user (cm_seq) = $cmSeq")

    // The same cm_seq is saved locally and sent to Braze and UserTracking.
    Braze.getInstance(host.mainActivity).changeUser(cmSeq)
    UserTracking.setUserId(cmSeq)

    host.viewModel.requestPungPrice("is_auto_login", com.braze.ui.e_2(4, grade, cmSeq))
}
