package app.tracking

import com.datadog.android.Datadog

/**
 * Names the logged-in member (cm_seq) to the app's monitoring (Datadog RUM), as Braze's changeUser does for Braze.
 */
object UserTracker {
    @JvmStatic
    fun setUserId(id: String) {
        Datadog.setUserInfo(id = id)
    }
}
