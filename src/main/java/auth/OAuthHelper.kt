/*
 * Maps integer codes to fixed names and keys, and provides small helpers for arithmetic, hashing,
 * string joining, lowercasing and registering a listener. The code lookups have no state, and any
 * code outside the listed range either throws a NullPointerException or returns the text "null",
 * depending on the function.
 */
package auth

import android.net.Uri
import app.media.n_2
import app.media.o_2
import M0.H_2
import java.util.Locale

object OAuthHelper {

    /**
     * Only codes 6 and 4 count as recoverable; all other values, including ones outside the known
     * range, give false.
     */
    fun isRecoverable(errorType: Int): Boolean =
        errorType == 6 || errorType == 4

    /**
     * Code 1 maps to an empty string, 11 to 14 all map to invalid_request and 15 to 16 to
     * server_error, so the name alone cannot tell those codes apart; codes outside 1 to 21 throw.
     */
    fun errorName(errorCode: Int): String {
        return when (errorCode) {
            1 -> ""
            2 -> "invalid_request"
            3 -> "unauthorized_client"
            4 -> "access_denied"
            5 -> "unsupported_response_type"
            6 -> "invalid_scope"
            7 -> "server_error"
            8 -> "temporarily_unavailable"
            9 -> "no_catagorized_error"
            10 -> "parsing_fail"
            11, 12, 13, 14 -> "invalid_request"
            15, 16 -> "server_error"
            17 -> "user_cancel"
            18 -> "activity_is_single_task"
            19 -> "web_view_is_deprecated"
            20 -> "no_app_for_authentication"
            21 -> "sdk_is_not_initialized"
            else -> throw NullPointerException()
        }
    }

    /**
     * Returns codes 1 to 4 unchanged and throws for anything else, so it serves only as a range
     * check.
     */
    fun mapResponseType(responseType: Int): Int {
        return when (responseType) {
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            else -> throw NullPointerException()
        }
    }

    fun getSamplingKey(samplingType: Int): String {
        return when (samplingType) {
            1 -> "_dd.local.head_sampling_rate_key"
            2 -> "_dd.local.tail_sampling_rate_key"
            3 -> "_dd.local.view_instrumentation_type_key"
            else -> throw NullPointerException()
        }
    }

    /**
     * Shifts value by scale, multiplies by a, then adds b; for value 3, scale 1, a 2 and b 0.5 the
     * result is 4.5.
     */
    fun lerp(value: Float, scale: Float, a: Float, b: Float): Float =
        (value - scale) * a + b

    /**
     * Adds seed to the list's hash and multiplies by factor; the Int result wraps silently on
     * overflow.
     */
    fun hashCombine(seed: Int, factor: Int, items: List<Any?>): Int =
        (items.hashCode() + seed) * factor

    /**
     * A null uri appears in the result as the text null.
     */
    fun concatUri(uri: Uri?, prefix: String): String =
        "$prefix$uri"

    fun concat(left: String, right: String): String =
        "$left$right"

    /**
     * The separator goes after both strings, not between them.
     */
    fun concatWithChar(left: String, right: String, sep: Char): String =
        "$left$right$sep"

    fun concat3(a: String, b: String, c: String): String =
        "$a$b$c"

    fun concatBuilder(prefix: String, sb: StringBuilder?): String =
        "$prefix$sb"

    /**
     * Only input and locale affect the result, and the outcome depends on the locale's case rules.
     */
    fun toLowerCaseLocalized(
        checkedLocale: Locale, checkedExpression: String,
        input: String,
        locale: Locale,
        resultExpression: String): String =
        input.lowercase(locale)

    fun appendLong(sb: StringBuilder, prefix: String, value: Long, suffix: String) {
        sb.append(prefix)
        sb.append(value)
        sb.append(suffix)
    }

    /**
     * Wraps the level in a new o_2 listener each call and passes it to bus.a, so repeated calls
     * register separate listeners.
     */
    fun registerListener(level: n_2, bus: H_2) {
        val listener = o_2(level)
        bus.a(listener)
    }

    /**
     * Covers the same codes 1 to 21 as errorName but gives each one its own name, and also throws
     * outside that range.
     */
    fun getErrorEnumName(errorCode: Int): String {
        return when (errorCode) {
            1 -> "NONE"
            2 -> "SERVER_ERROR_INVALID_REQUEST"
            3 -> "SERVER_ERROR_UNAUTHORIZED_CLIENT"
            4 -> "SERVER_ERROR_ACCESS_DENIED"
            5 -> "SERVER_ERROR_UNSUPPORTED_RESPONSE_TYPE"
            6 -> "SERVER_ERROR_INVALID_SCOPE"
            7 -> "SERVER_ERROR_SERVER_ERROR"
            8 -> "SERVER_ERROR_TEMPORARILY_UNAVAILABLE"
            9 -> "ERROR_NO_CATAGORIZED"
            10 -> "CLIENT_ERROR_PARSING_FAIL"
            11 -> "CLIENT_ERROR_NO_CLIENTID"
            12 -> "CLIENT_ERROR_NO_CLIENTSECRET"
            13 -> "CLIENT_ERROR_NO_CLIENTNAME"
            14 -> "CLIENT_ERROR_NO_CALLBACKURL"
            15 -> "CLIENT_ERROR_CONNECTION_ERROR"
            16 -> "CLIENT_ERROR_CERTIFICATION_ERROR"
            17 -> "CLIENT_USER_CANCEL"
            18 -> "ACTIVITY_IS_SINGLE_TASK"
            19 -> "WEB_VIEW_IS_DEPRECATED"
            20 -> "NO_APP_FOR_AUTHENTICATION"
            21 -> "SDK_IS_NOT_INITIALIZED"
            else -> throw NullPointerException()
        }
    }

    /**
     * This lookup and the ones after it return the text "null" for unknown ids instead of
     * throwing.
     */
    fun getJsonTokenName(id: Int): String {
        return when (id) {
            1 -> "BEGIN_ARRAY"
            2 -> "END_ARRAY"
            3 -> "BEGIN_OBJECT"
            4 -> "END_OBJECT"
            5 -> "NAME"
            6 -> "STRING"
            7 -> "NUMBER"
            8 -> "BOOLEAN"
            9 -> "NULL"
            10 -> "END_DOCUMENT"
            else -> "null"
        }
    }

    fun getDataSourceName(code: Int): String {
        return when (code) {
            1 -> "LOCAL"
            2 -> "REMOTE"
            3 -> "DATA_DISK_CACHE"
            4 -> "RESOURCE_DISK_CACHE"
            5 -> "MEMORY_CACHE"
            else -> "null"
        }
    }

    fun getStageName(code: Int): String {
        return when (code) {
            1 -> "INITIALIZE"
            2 -> "RESOURCE_CACHE"
            3 -> "DATA_CACHE"
            4 -> "SOURCE"
            5 -> "ENCODE"
            6 -> "FINISHED"
            else -> "null"
        }
    }

    fun getMemberKindName(id: Int): String {
        return when (id) {
            1 -> "DECLARATION"
            2 -> "FAKE_OVERRIDE"
            3 -> "DELEGATION"
            4 -> "SYNTHESIZED"
            else -> "null"
        }
    }
}
