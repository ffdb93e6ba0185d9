// STAND-IN for the Naver login SDK's API calls (not served): the profile of the signed-in account and the unlink
// (token delete), kept in NaverIdLoginSDK.
package com.navercorp.nid.oauth

import com.navercorp.nid.NaverIdLoginSDK

class NidOAuthLogin {
    /** The signed-in profile (id, name, email), or null when nobody is signed in. */
    fun callProfileApi(): Map<String, String?>? = if (NaverIdLoginSDK.loggedIn) NaverIdLoginSDK.profile else null

    /** Unlinks the signed-in account; false when nobody is signed in. */
    fun callDeleteTokenApi(): Boolean {
        val wasLoggedIn = NaverIdLoginSDK.loggedIn
        NaverIdLoginSDK.loggedIn = false
        return wasLoggedIn
    }
}
