// STAND-IN for the Naver login SDK (a sign-in service, not served): only the members the app calls. It talks to
// no server: it signs in with the profile that a run or a test has set, reports a failure when none is set, and
// hands that profile to the profile call.
package com.navercorp.nid

import android.content.Context
import com.navercorp.nid.oauth.OAuthLoginCallback

object NaverIdLoginSDK {
    /** The Naver profile the user signs in with here: id, name and e-mail (null when not shared). */
    var profile: Map<String, String?>? = null
    var loggedIn = false

    fun authenticate(context: Context, callback: OAuthLoginCallback) {
        loggedIn = profile != null
        if (loggedIn) callback.onSuccess() else callback.onFailure(401, "no Naver account signed in")
    }
}
