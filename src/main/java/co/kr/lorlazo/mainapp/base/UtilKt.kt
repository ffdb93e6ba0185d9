/*
 * Top-level helpers shared across the app, compiled into a single class named UtilKt for Java
 * callers. The View extensions animate a view's height or width between zero and a measured size
 * by rewriting layoutParams on each animation frame and calling requestLayout. String values are
 * stored in one private SharedPreferences file, and isPopUpOpen and isPungCartTimerShow compare
 * those stored timestamps against the current time, so the saved text must match the pattern each
 * reader parses. The toast and alert helpers accept either plain text or string resource ids,
 * which getString resolves.
 */
@file:JvmName("UtilKt")

package co.kr.lorlazo.mainapp.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.widget.NestedScrollView

import java.io.File
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern

/**
 * Measures at the parent's exact width with unbounded height to get the full content height, then
 * grows from 0 to that height. The parent must be a View, or the cast throws.
 */
fun View.expand(scrollView: NestedScrollView? = null) {
    measure(
        View.MeasureSpec.makeMeasureSpec((parent as View).width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
    val targetHeight = measuredHeight

    layoutParams.height = 0
    visibility = View.VISIBLE

    val animation = object : Animation() {
        override fun applyTransformation(
            interpolatedTime: Float,
            t: Transformation
        ) {
            // The last frame switches to WRAP_CONTENT rather than the measured pixel height, so
            // the view can still resize if its content changes after the animation.
            layoutParams.height = if (interpolatedTime == 1f)
                ViewGroup.LayoutParams.WRAP_CONTENT
            else
                (targetHeight * interpolatedTime).toInt()

            requestLayout()
        }
    }

    animation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {}
        override fun onAnimationRepeat(animation: Animation?) {}
        // Once the view is fully open, scrolls the optional NestedScrollView by the distance from
        // its current scroll position to its bottom coordinate. This brings the newly expanded
        // area into sight.
        override fun onAnimationEnd(animation: Animation?) {
            scrollView?.let {
                val targetX = 0
                val targetY = it.getBottom()
                val diffX = targetX - it.scrollX
                val diffY = targetY - it.scrollY
                it.smoothScrollBy(diffX, diffY)
            }
        }
    })
    val density = context.resources.displayMetrics.density
    // The duration is about 1 ms per dp of height. For example, 600 px at density 3 gives 200 ms,
    // so taller views take longer.
    animation.duration = (targetHeight / density).toLong()


    startAnimation(animation)
}

/**
 * Same as expand, but it ends at the fixed measured pixel height rather than WRAP_CONTENT. It has
 * a fixed duration of 300 ms and does no scrolling.
 */
fun View.expand2() {
    val parent = this.parent as View
    measure(
        View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
    val targetHeight = measuredHeight
    layoutParams.height = 0
    visibility = View.VISIBLE

    val animation = object : Animation() {
        override fun applyTransformation(
            interpolatedTime: Float,
            t: Transformation
        ) {
            layoutParams.height = if (interpolatedTime == 1f)
                targetHeight
            else
                (targetHeight * interpolatedTime).toInt()

            requestLayout()
        }
    }

    animation.duration = 300
    startAnimation(animation)
}

fun View.expandHorizontal() {
    measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    val targetWidth = measuredWidth

    layoutParams.width = 0
    // The view is kept INVISIBLE until the first frame, which sets it VISIBLE. This way it is
    // never drawn at its original width before shrinking to 0.
    visibility = View.INVISIBLE

    val animation = object : Animation() {
        override fun applyTransformation(
            interpolatedTime: Float,
            t: Transformation
        ) {
            layoutParams.width = if (interpolatedTime == 1f)
                ViewGroup.LayoutParams.WRAP_CONTENT
            else
                (targetWidth * interpolatedTime).toInt()

            requestLayout()
            visibility = View.VISIBLE
        }
    }

    animation.duration = 150
    startAnimation(animation)
}

/**
 * Shrinks from the height measured at call time down to 0 over 300 ms, then sets the view GONE.
 * The layout height keeps the last frame's value, and expand and expand2 overwrite that value
 * themselves.
 */
fun View.collapse() {
    val actualHeight = measuredHeight

    val animation = object : Animation() {
        override fun applyTransformation(
            interpolatedTime: Float,
            t: Transformation?
        ) {
            if (interpolatedTime == 1f) {
                visibility = View.GONE
            } else {
                layoutParams.height = actualHeight - (actualHeight * interpolatedTime).toInt()
                requestLayout()
            }
        }
    }

    animation.duration = 300
    startAnimation(animation)
}

fun View.collapseHorizontal() {
    val actualWidth = measuredWidth
    // The content is hidden at once. Only the layout width shrinks over 150 ms, so neighbouring
    // views close the gap gradually.
    visibility = View.INVISIBLE

    val animation = object : Animation() {
        override fun applyTransformation(
            interpolatedTime: Float,
            t: Transformation?
        ) {
            if (interpolatedTime == 1f) {
                visibility = View.GONE
            } else {
                layoutParams.width = actualWidth - (actualWidth * interpolatedTime).toInt()
                requestLayout()
            }
        }
    }

    animation.duration = 150
    startAnimation(animation)
}

/**
 * Accepts 3- or 6-digit hex, with or without '#', and ignores case and surrounding spaces. Any
 * other length, including 8-digit ARGB, throws IllegalArgumentException.
 */
fun String.toColor(): Int {
    val code = trim().uppercase().removePrefix("#")
    return Color.parseColor("#" + when (code.length) {
        // Short form doubles each digit: "abc" becomes "AABBCC".
        3 -> "${code[0]}${code[0]}${code[1]}${code[1]}${code[2]}${code[2]}"
        6 -> code
        else -> throw IllegalArgumentException("Invalid hex code.")
    })
}

/**
 * densityDpi / 160 gives pixels per dp. For example, at 480 dpi, 10 dp becomes 30 px.
 */
fun dpToPx(context: Context, dp: Float): Float {
    val metrics = context.resources.displayMetrics
    val pixelPerDp = metrics.densityDpi / 160f
    return pixelPerDp * dp
}

/**
 * A missing key yields an empty string, never null.
 */
fun loadString(context: Context, key: String): String {
    return getPreferences(context).getString(key, "") ?: ""
}

fun saveString(context: Context, key: String, value: String) {
    with(getPreferences(context).edit()) {
        putString(key, value)
        // apply() writes in the background, but later reads in the same process already see the
        // new value.
        apply()
    }
}

private fun getPreferences(context: Context): SharedPreferences =
    context.getSharedPreferences("lorlazo", Context.MODE_PRIVATE)

/**
 * Returns true when the build carries test-keys, when Superuser.apk exists, or when su or busybox
 * is found in any of the ten directories checked. Otherwise it goes on to try launching su.
 */
fun isRooted(): Boolean {

    try {
        val buildTags = Build.TAGS

        if (buildTags != null && buildTags.contains("test-keys")) {
            return true
        }

        val paths = arrayOf(
            "/system/app/Superuser.apk",
            "/system/bin/",
            "/system/xbin/",
            "/sbin/",
            "/system/sd/xbin/",
            "/system/bin/failsafe/",
            "/system/bin/.ext/",
            "/system/usr/we-need-root/",
            "/data/local/xbin/",
            "/data/local/bin/",
            "/data/local/"
        )

        if (File(paths[0]).exists())
            return true
        // Indices 1..10 cover every directory entry; index 0 is the APK path checked above.
        for (i in 1..10) {
            if (File("${paths[i]}su").exists() || File("${paths[i]}busybox").exists())
                return true
        }
    } catch (e: Exception) {
        return false
    }

    var process: java.lang.Process? = null

    try {
        // If starting su throws, the result is false. If it starts, the process is destroyed and
        // the result is true.
        process = Runtime.getRuntime().exec("su")
    } catch (e: Exception) {
        return false
    } finally {
        if (process != null) {
            try {
                process.destroy()
                return true
            } catch (e: Exception) {
                return true
            }
        }
    }

    return true
}

/**
 * Each time insets are dispatched to rootView, its padding is set to the system bar insets and the
 * bar icons are switched to the dark style meant for light backgrounds.
 */
fun applySystemBarInsets(window: Window, rootView: View) {
    ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets ->
        // 1. 시스템 바 인셋만 가져오기
        val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        // 2. 뷰의 패딩 업데이트
        v.setPadding(
            systemBarsInsets.left,
            systemBarsInsets.top,
            systemBarsInsets.right,
            systemBarsInsets.bottom
        )

        // 3. WindowInsetsController 얻기
        // X. 상태 바 및 내비게이션 바 아이콘 색상 제어
        // The compat controller picks the implementation for the running SDK level.
        val controller: WindowInsetsControllerCompat? = WindowInsetsControllerCompat(window, v)
        controller?.isAppearanceLightStatusBars = true
        controller?.isAppearanceLightNavigationBars = true

        // Returning CONSUMED stops these insets from reaching rootView's children, so they do not
        // pad themselves a second time.
        WindowInsetsCompat.CONSUMED
    }
}

/**
 * The non-greedy match removes each tag separately: "<b>hi</b>" becomes "hi". A '<' with no later
 * '>' is left in place.
 */
fun removeHtmlTags(text: String): String {
    val pattern = Pattern.compile("<.*?>")
    val matcher = pattern.matcher(text)
    return matcher.replaceAll("")
}

fun convertUrl(url: String): String {
    return if (url.contains("www.")) {
        url.replace("www.", "m.")
    } else {
        url
    }
}

/**
 * Groups digits by three, so 1234567 becomes "1,234,567" and -1234 becomes "-1,234".
 */
fun addComma(num: Int): String {
    return try {
        val df = DecimalFormat("#,###,###")
        df.format(num)
    } catch (e: Exception) {

        return num.toString()
    }

}

@SuppressLint("SimpleDateFormat")
fun getNotificationDate(str: String): String {
    try {
        val dateFormat: java.text.DateFormat = SimpleDateFormat("yyyyMMddHHmmss").apply {
            timeZone = TimeZone.getTimeZone("Asia/Seoul")
        }
        // Input must be a 14-digit yyyyMMddHHmmss timestamp in Seoul time. Any parse failure
        // returns an empty string.
        val parsedDate: Date = dateFormat.parse(str)
        val outputFormat: java.text.DateFormat =
            SimpleDateFormat("yyyy.MM.dd(E)", java.util.Locale.KOREA)
        // The output uses the device's default time zone, with the Korean short weekday name in
        // parentheses.
        val dates = outputFormat.format(parsedDate)
        return dates
    } catch (e: Exception) {
        return ""
    }
}

/**
 * Only an exact "Y" is true; "y", "N" and "" are all false.
 */
fun stringToBoolean(data:String) : Boolean {
    return data == "Y"
}

fun booleanToString(data:Boolean) : String {
    return if (data) "Y" else "N"
}
fun isPopUpOpen(context: Context): Boolean {
    // '오늘 하루 보지 않기'로 저장한 시각부터 24시간이 지나지 않았으면 false 리턴

    return try {
        // Both times use the same pattern and the device time zone, so popup_date must have been
        // saved from getTime(). A missing key parses "" and throws, which leads to true.
        val today = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(getTime())
        val popupDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(loadString(context, "popup_date"))
        val diffTime = today.time - popupDate.time
        // Integer division truncates, so 23 h 59 m counts as 23 and the popup stays hidden.
        val diffHours = diffTime / (60 * 60 * 1000) // 밀리초 -> 시간
        log("diffHours : $diffHours")
        return diffHours >= 24
    } catch (e: Exception) {
        Log.w("오늘 하루 보지 않기 exception : ", e.message)
        true
    }
}

/**
 * Compares calendar days as yyyyMMdd integers, so the result is false for the whole stored day and
 * true from the next day on. An empty key, or a stored value shorter than 8 characters, gives
 * true.
 */
fun isPungCartTimerShow(context: Context): Boolean {
    try {
        val curDate = getNowTimeStamp().substring(0, 8)
        val pungCartTimerDate= loadString(context, "pung_cart_timer_date")

        // 저장한 날짜보다 오늘이 크면 true
        if( pungCartTimerDate.isNotEmpty() ) {
            return curDate.toInt() > pungCartTimerDate.substring(0,8).toInt()
        }
    }
    catch (e: Exception) {
        return true
    }
    return true
}
/**
 * Always in Seoul time regardless of the device zone, as 14 digits; isPungCartTimerShow uses its
 * first 8.
 */
fun getNowTimeStamp(): String {
    // "yyyyMMddHHmmss"
    val tmFormat = SimpleDateFormat("yyyyMMddHHmmss", java.util.Locale.KOREA)
    val kst = TimeZone.getTimeZone("Asia/Seoul")
    tmFormat.timeZone = kst
    return tmFormat.format(Date())
}

fun getNowTimeStampNoSeconds(): String {
    // "yyyy.MM.dd HH:mm"
    val tmFormat = SimpleDateFormat("yyyy.MM.dd HH:mm", java.util.Locale.KOREA)
    val kst = TimeZone.getTimeZone("Asia/Seoul")
    tmFormat.timeZone = kst
    return tmFormat.format(Date())
}
/**
 * Milliseconds in UTC, with a literal 'Z' suffix.
 */
fun getNowTimeStampUTC(): String {
    val currentTime = Date()

    val dateFormatUTC = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
    dateFormatUTC.timeZone = TimeZone.getTimeZone("UTC")

    val utcTime = dateFormatUTC.format(currentTime)
    return utcTime
}

/**
 * Uses the device's default time zone, unlike getNowTimeStamp; isPopUpOpen relies on this format.
 */
fun getTime(): String {
    val now = System.currentTimeMillis()
    val dateTime = Date(now)
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    return dateFormat.format(dateTime)
}

/**
 * Takes the first 8 characters as yyyyMMdd and returns yyyy-MM-dd. Shorter input throws
 * StringIndexOutOfBoundsException.
 */
fun stringDataToDate(str:String):String {
    val year = str.substring(0,4)
    val month = str.substring(4,6)
    val day = str.substring(6,8)

    return "$year-$month"+"-$day"
}
/**
 * Splits on both '|' and ',', and returns the tokens at indices 1, 3 and 5. For example,
 * "a|1,b|2,c|3" gives ("1","2","3"), while 2 or 3 tokens give only the first value. Fewer than 2
 * tokens throws IndexOutOfBoundsException.
 */
fun evaluateProduct(str:String) : Triple<String, String, String> {
    val pairs = str.split("|", ",")
    if( pairs.size < 4 ) {
        return Triple(pairs[1].trim(), "", "")
    }
    else if (pairs.size < 6 ) {
        return  Triple(pairs[1].trim(), pairs[3].trim(), "")
    }
    else  {
        return Triple(pairs[1].trim(), pairs[3].trim(), pairs[5].trim())
    }
}
/**
 * Keeps the first and last characters and masks the rest: "ABC" becomes "A*C" and "ABCD" becomes
 * "A**D". A two-character name masks its second character ("AB" becomes "A*"), and a single
 * character is returned unchanged.
 */
fun maskingName(str: String): String {
    if(str.isEmpty()) {
        return ""
    }
    if(str.length == 2) {
        val arr = str.toCharArray()
        arr[1] = '*'
        return String(arr)
    }
    val n = str.toCharArray()
    for(idx in 1 until n.size - 1) {
        n[idx] = '*'
    }
    return String(n)
}
fun toast(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
/** The extension form some callers use (context.toast("…")); Java sees it as UtilKt.toastMessage. */
@JvmName("toastMessage")
fun Context.toast(message: String) = toast(this, message)
/**
 * message is a string resource id.
 */
fun toast(context: Context, message: Int) {
    Toast.makeText(context, context.getString(message), Toast.LENGTH_SHORT).show()
}

/**
 * Int values are treated as string resource ids; types other than String or Int yield "".
 */
fun getString(context: Context, str: Any): String = when(str) {
    is String -> str
    is Int -> context.getString(str)
    else -> ""
}

/**
 * title, message and button labels may be text or resource ids. Each button is a label paired with
 * a callback whose return value is ignored. The dialog is centered and dims the screen behind it
 * to 0.8.
 */
fun showAlertCenter(
    context: Context,
    title: Any? = null,
    message: Any? = null,
    positiveButton: Pair<Any, () -> Any?>? = null,
    negativeButton: Pair<Any, () -> Any?>? = null,
    isCancelable: Boolean = false,
) {
    AlertDialog.Builder(
        context,
        android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth
    ).run {
        title?.let { setTitle(getString(context, it)) }
        run {
            message?.let { setMessage(getString(context, it)) }
            positiveButton?.run {
                val label = getString(context, first)
                val listener = DialogInterface.OnClickListener { _, _ -> second.invoke() }
                setPositiveButton(label, listener)
            }
            negativeButton?.run {
                val label = getString(context, first)
                val listener = DialogInterface.OnClickListener { _, _ -> second.invoke() }
                setNegativeButton(label, listener)
            }
            setCancelable(isCancelable)
            setOnDismissListener { }
        }
        create()
    }.apply {
        window?.setGravity(Gravity.CENTER)
        window?.setDimAmount(.8f)
    }.show()

}


/**
 * Builds and shows the dialog exactly as showAlertCenter does.
 */
fun showAlert(
    context: Context,
    title: Any? = null,
    message: Any? = null,
    positiveButton: Pair<Any, () -> Any?>? = null,
    negativeButton: Pair<Any, () -> Any?>? = null,
    isCancelable: Boolean = false,
) {
    AlertDialog.Builder(
        context,
        android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth
    ).run {
        title?.let { setTitle(getString(context, it)) }
        run {
            message?.let { setMessage(getString(context, it)) }
            positiveButton?.run {
                val label = getString(context, first)
                val listener = DialogInterface.OnClickListener { _, _ -> second.invoke() }
                setPositiveButton(label, listener)
            }
            negativeButton?.run {
                val label = getString(context, first)
                val listener = DialogInterface.OnClickListener { _, _ -> second.invoke() }
                setNegativeButton(label, listener)
            }
            setCancelable(isCancelable)
            setOnDismissListener { }
        }
        create()
    }.apply {
        window?.setGravity(Gravity.CENTER)
        window?.setDimAmount(.8f)
    }.show()
}

/**
 * Logs at debug level under the tag "@@@@".
 */
fun log(message: String) {
    Log.d("@@@@", message)
}

/**
 * The extension form some callers use ("…".log()); Java sees it as UtilKt.logMessage.
 */
@JvmName("logMessage")
fun String.log() = log(this)

/** The date in another pattern, e.g. "20261231235959".convertDateForm("yyyyMMdd", "yyyy.MM.dd") = "2026.12.31". */
fun String.convertDateForm(from: String, to: String): String =
    SimpleDateFormat(to, Locale.getDefault()).format(SimpleDateFormat(from, Locale.getDefault()).parse(this)!!)
