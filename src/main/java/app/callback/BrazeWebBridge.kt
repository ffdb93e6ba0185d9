/*
 * A JavaScript bridge for the login web page: postMessage takes one string from the page and
 * routes it by substring checks, not by a parsed message type. A sign-up payload
 * (brazeCustomAttributes together with sign_up_date) is parsed here and written to the current
 * Braze user. Other attribute payloads and custom events go to BrazeTracker. Login, cart and
 * loginAction messages become runnables posted to the activity's UI thread. The checks are
 * independent, so one message can take several branches.
 */
package app.callback

import android.webkit.JavascriptInterface
import app.hybrid.BrazeTracker
import co.kr.lorlazo.mainapp.base.log
import co.kr.lorlazo.mainapp.view.LoginActivity
import com.braze.Braze
import com.braze.enums.Month
import org.json.JSONObject

class BrazeWebBridge(val activity: LoginActivity) {

    @JavascriptInterface
    fun postMessage(data: String) {
        log("login braze : $data")
        // 회원가입시 커스텀 속성 처리
        if (data.contains("brazeCustomAttributes") && data.contains("sign_up_date")) {

            // JSON 파싱을 안전하게 처리
            val brazeAttributes = try {
                // A malformed payload falls back to an empty object, so the lookups below read
                // nothing instead of throwing out of the bridge call.
                JSONObject(data)
            } catch (e: Exception) {
                JSONObject() // 예외 발생 시 빈 JSON 반환
            }

            val externalId   = BrazeTracker.getStringOrEmpty("external_id", brazeAttributes)
            val firstName    = BrazeTracker.getStringOrEmpty("first_name", brazeAttributes)
            val email        = BrazeTracker.getStringOrEmpty("email", brazeAttributes)
            val dateOfBirth  = BrazeTracker.getStringOrEmpty("dateOfBirth", brazeAttributes)
            val language     = BrazeTracker.getStringOrEmpty("Language", brazeAttributes)
            val lmsAdvertise = BrazeTracker.getStringOrEmpty("lms_advertise_allow", brazeAttributes)
            val emailAdvert  = BrazeTracker.getStringOrEmpty("email_advertise_allow", brazeAttributes)
            val signUpDate   = BrazeTracker.getStringOrEmpty("sign_up_date", brazeAttributes)

            // external ID가 있으면 설정
            if (externalId.isNotEmpty()) {
                // changeUser runs before currentUser is read, so every attribute below lands on
                // the user named by external_id.
                Braze.getInstance(activity).changeUser(externalId)
            }

            for (i in dateOfBirth.indices) {
                dateOfBirth[i]
            }
            val currentUser = Braze.getInstance(activity).currentUser

            currentUser?.apply {
                // "dateOfBirth" 형식 검증 (YYYY-MM-DD)
                if (dateOfBirth.length == 10 && dateOfBirth.count { it == '-' } == 2) {
                    val mArray = dateOfBirth.split("-")
                    val year = mArray[0].toIntOrNull()
                    val month = when (mArray[1]) {
                        "01" -> Month.JANUARY
                        "02" -> Month.FEBRUARY
                        "03" -> Month.MARCH
                        "04" -> Month.APRIL
                        "05" -> Month.MAY
                        "06" -> Month.JUNE
                        "07" -> Month.JULY
                        "08" -> Month.AUGUST
                        "09" -> Month.SEPTEMBER
                        "10" -> Month.OCTOBER
                        "11" -> Month.NOVEMBER
                        "12" -> Month.DECEMBER
                        else -> null
                    }
                    val day = mArray[2].toIntOrNull()
                    // If any part fails to parse, only the birth date is dropped; the other fields
                    // are still written.
                    if (year != null && month != null && day != null) {
                        setDateOfBirth(year, month, day)
                    }
                }

                // 각 필드 업데이트
                if (signUpDate.isNotEmpty())   { setCustomUserAttribute("sign_up_date", signUpDate) }
                // Empty values are skipped rather than sent, so a blank field leaves the stored
                // attribute as it was.
                if (firstName.isNotEmpty())    { setFirstName(firstName) }
                if (email.isNotEmpty())        { setEmail(email) }
                if (language.isNotEmpty())     { setLanguage(language) }
                if (lmsAdvertise.isNotEmpty()) { setCustomUserAttribute("lms_advertise_allow", lmsAdvertise) }
                if (emailAdvert.isNotEmpty())  { setCustomUserAttribute("email_advertise_allow", emailAdvert) }
            }
        }

        // 커스텀 이벤트 처리
        if (data.contains("brazeCustomEvents")) {
            log("brazeCustomEvent - login")
            BrazeTracker.logWebCustomEvent(activity,data)
        }

        // 다른 커스텀 속성 처리
        if (data.contains("brazeCustomAttributes") && !data.contains("sign_up_date")) {
            BrazeTracker.updateBrazeUser(activity,data)
        }

        // The app's own messages: the login session {CM_LOGIN_ID, …}, the cart {CART_CNT, IS_LOGIN}, and the
        // page's requests {"loginAction": n} (LoginRunnable's codes: Kakao, Naver, unlink, biometric, cart toast).
        if (data.contains("CM_LOGIN_ID")) activity.runOnUiThread(LoginRunnable2(activity, data))
        else if (data.contains("CART_CNT")) activity.runOnUiThread(LoginRunnable2(data, activity))
        // The code is read here on the bridge thread, and only the LoginRunnable built from it
        // runs on the UI thread.
        if (data.contains("loginAction")) activity.runOnUiThread(LoginRunnable(activity, JSONObject(data).getInt("loginAction")))
    }
}
