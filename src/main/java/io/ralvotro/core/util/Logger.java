/*
 * Gates calls to android.util.Log: a call is dropped unless PRINT_LOG is on, the CoreContext log
 * option accepts the LogOption.Type, and the platform check passes. Short overloads fill in
 * LogOption.Type.ALL and the platform field. The Android tag is IMQAAgent plus the platform, and
 * the text is the caller tag in brackets, then the message. So Logger.d("VOLLEY", "HURL STACK
 * INJECTED") prints "[VOLLEY] HURL STACK INJECTED" under IMQAAgentCommon.
 */
package io.ralvotro.core.util;

import android.util.Log;

import io.ralvotro.core.CoreContext;

public class Logger {
    private static final String IMQA_TAG = "IMQAAgent";

    /**
     * Master switch, off by default and set only through setPrintLog, so nothing is logged until
     * that is called with true.
     */
    private static boolean PRINT_LOG = false;
    /**
     * No method in this class reassigns it, so overloads without a platform argument always use
     * Common, which checkPlatform accepts.
     */
    private static String platform = "Common";

    /**
     * Asks the CoreContext singleton's log option whether this category is enabled; it is reached
     * only after PRINT_LOG passes, so CoreContext is not consulted while logging is off.
     */
    private static boolean checkLog(LogOption.Type type) {
        return CoreContext.getInstance().getOption().getLogOption().isSetLog(type) ? true : false;
    }

    /**
     * MPM defers to the print-log option and Crash to the crash-log option; Common and any other
     * name pass. A null name throws NullPointerException from equals.
     */
    private static boolean checkPlatform(String _platform) {
        if (_platform.equals("MPM")) {
            return CoreContext.getInstance().getOption().getPrintLog();
        }

        if (_platform.equals("Crash")) {
            return CoreContext.getInstance().getOption().isSetPrintCrashLog();
        }

        if (_platform.equals("Common")) {
            return true;
        }

        return true;
    }

    /**
     * Logs with an empty caller tag, giving text such as "[] message".
     */
    public static void d(String message) {
        d("", message);
    }

    public static void e(String tag, String message) {
        e(LogOption.Type.ALL, tag, message);
    }

    public static void i(String tag, String message) {
        i(LogOption.Type.ALL, tag, message);
    }

    public static void setPrintLog(boolean printLog) {
        PRINT_LOG = printLog;
    }

    public static void d(String tag, String message) {
        d(LogOption.Type.ALL, tag, message);
    }

    /**
     * PRINT_LOG is checked first, so disabled logging costs one field read.
     */
    public static void e(LogOption.Type type, String tag, String message) {
        if (!PRINT_LOG) {
            return;
        }

        if (checkLog(type) && checkPlatform(platform)) {
            Log.e(IMQA_TAG + platform, "[" + tag + "] "  + message);
        }
    }

    public static void i(LogOption.Type type, String tag, String message) {
        if (!PRINT_LOG) {
            return;
        }

        if (checkLog(type) && checkPlatform(platform)) {
            Log.i(IMQA_TAG + platform, "[" + tag + "] "  + message);
        }
    }

    public static void d(LogOption.Type type, String tag, String message) {
        if (!PRINT_LOG) {
            return;
        }

        if (checkLog(type) && checkPlatform(platform)) {
            Log.d(IMQA_TAG + platform, "[" + tag + "] "  + message);
        }
    }

    /**
     * Lets the caller choose the platform, which changes both the tag suffix (Crash gives
     * IMQAAgentCrash) and which option checkPlatform consults.
     */
    public static void e(String _platform, LogOption.Type type, String tag, String message) {
        if (!PRINT_LOG) {
            return;
        }

        if (checkLog(type) && checkPlatform(_platform)) {
            Log.e(IMQA_TAG + _platform, "[" + tag + "] "  + message);
        }
    }

    public static void i(String _platform, LogOption.Type type, String tag, String message) {
        if (!PRINT_LOG) {
            return;
        }

        if (checkLog(type) && checkPlatform(_platform)) {
            Log.i(IMQA_TAG + _platform, "[" + tag + "] "  + message);
        }
    }

    public static void d(String _platform, LogOption.Type type, String tag, String message) {
        if (!PRINT_LOG) {
            return;
        }

        if (checkLog(type) && checkPlatform(_platform)) {
            Log.d(IMQA_TAG + _platform, "[" + tag + "] "  + message);
        }
    }

    /**
     * Throwable overloads mirror the plain ones and hand the throwable to Log, so its stack trace
     * is printed after the message.
     */
    public static void e(String tag, String message, Throwable throwable) {
        e(LogOption.Type.ALL, tag, message, throwable);
    }

    public static void i(String tag, String message, Throwable throwable) {
        i(LogOption.Type.ALL, tag, message, throwable);
    }

    public static void d(String tag, String message, Throwable throwable) {
        d(LogOption.Type.ALL, tag, message, throwable);
    }

    public static void e(LogOption.Type type, String tag, String message, Throwable throwable) {
        if (!PRINT_LOG) {
            return;
        }

        if (checkLog(type) && checkPlatform(platform)) {
            Log.e(IMQA_TAG + platform, "[" + tag + "] "  + message, throwable);
        }
    }

    public static void i(LogOption.Type type, String tag, String message, Throwable throwable) {
        if (!PRINT_LOG) {
            return;
        }

        if (checkLog(type) && checkPlatform(platform)) {
            Log.i(IMQA_TAG + platform, "[" + tag + "] "  + message, throwable);
        }
    }

    public static void d(LogOption.Type type, String tag, String message, Throwable throwable) {
        if (!PRINT_LOG) {
            return;
        }

        if (checkLog(type) && checkPlatform(platform)) {
            Log.d(IMQA_TAG + platform, "[" + tag + "] "  + message, throwable);
        }
    }

    public static void e(String _platform, LogOption.Type type, String tag, String message, Throwable throwable) {
        if (!PRINT_LOG) {
            return;
        }

        if (checkLog(type) && checkPlatform(_platform)) {
            Log.e(IMQA_TAG + _platform, "[" + tag + "] "  + message, throwable);
        }
    }

    public static void i(String _platform, LogOption.Type type, String tag, String message, Throwable throwable) {
        if (!PRINT_LOG) {
            return;
        }

        if (checkLog(type) && checkPlatform(_platform)) {
            Log.i(IMQA_TAG + _platform, "[" + tag + "] "  + message, throwable);
        }
    }

    /**
     * With a platform of MPM, output appears only when the option's getPrintLog is also true, so
     * two separate switches must both be on.
     */
    public static void d(String _platform, LogOption.Type type, String tag, String message, Throwable throwable) {
        if (!PRINT_LOG) {
            return;
        }

        if (checkLog(type) && checkPlatform(_platform)) {
            Log.d(IMQA_TAG + _platform, "[" + tag + "] "  + message, throwable);
        }
    }
}
