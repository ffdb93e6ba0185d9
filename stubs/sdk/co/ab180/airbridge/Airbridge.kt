// STAND-IN for the Airbridge SDK (attribution service, not served): only the members the app calls. It sends
// nothing anywhere; it keeps what it is given so that a run or a test can see it.
package co.ab180.airbridge

import android.content.Intent
import android.net.Uri
import co.ab180.airbridge.common.OnSuccess

object Airbridge {
    /** Events tracked so far: category, semantic attributes, custom attributes. */
    val events = mutableListOf<Triple<String, Map<String, Any?>?, Map<String, Any?>?>>()

    /** The last push token registered. */
    var pushToken: String? = null
        private set

    /** An Airbridge deep link hands its target URL (its "url" parameter, else the link itself) to onSuccess. */
    @JvmStatic
    fun handleDeeplink(intent: Intent, onSuccess: OnSuccess<Uri>): Boolean {
        val data = intent.data ?: return false
        if (!data.toString().contains("airbridge")) return false
        onSuccess(data.getQueryParameter("url")?.let { Uri.parse(it) } ?: data)
        return true
    }

    @JvmStatic
    @JvmOverloads
    fun trackEvent(category: String, semanticAttributes: Map<String, Any?>? = null, customAttributes: Map<String, Any?>? = null) {
        events.add(Triple(category, semanticAttributes, customAttributes))
    }

    @JvmStatic
    fun registerPushToken(token: String) {
        pushToken = token
    }
}
