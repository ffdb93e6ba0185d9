/*
 * Sets up crash, ANR and session reporting for an Android app and offers static calls that report
 * errors later. An initialization overload stores the context, then builds or reuses the shared
 * option in CoreContext. It then runs a chain of gates: Wi-Fi list, prohibited OS versions,
 * allowed OS versions, app versions and end date. The first gate that fails sets build type to
 * true and returns, leaving collection off. When every gate passes, it records timing, fills
 * StateData, installs the uncaught-exception handler, sends a session, optionally starts the ANR
 * watchdog and uploads dump files saved earlier. The report methods build an ErrorReport from
 * StateData.AppContext and StateData.uuid, so they rely on initialization having set both.
 */
package io.ralvotro.crash;

import W1.ANRError;
import W1.ANRListener;
import W1.AnrWatchDog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import io.ralvotro.core.CoreContext;
import io.ralvotro.core.IMQAOption;
import io.ralvotro.core.IMQAServiceOption;
import io.ralvotro.core.dump.header.DeviceData;
import io.ralvotro.core.eventpath.EventPathManager;
import io.ralvotro.core.network.AccessPointList;
import io.ralvotro.core.util.LogOption;
import io.ralvotro.core.util.Logger;
import io.ralvotro.crash.clientinterface.UncaughtExceptionHandler;
import io.ralvotro.crash.collector.file.DumpFileManager;
import io.ralvotro.crash.common.Sender;
import io.ralvotro.crash.common.StateData;
import io.ralvotro.crash.report.ErrorRank;
import io.ralvotro.crash.report.ErrorReport;
import io.ralvotro.crash.report.ErrorReportFactory;
import io.ralvotro.crash.session.SessionInfo;
import io.ralvotro.crash.session.SessionInfoFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is the interface between your Application and the rest of the IMQAAndroidAgent.
 * <p>To use the IMQAAndroidAgent, you call its methods from your Application's methods.
 *
 * <p>
 * <ul>
 * <li>{@link #InitializeAndStartSession InitializeAndStartSession} : To use the IMQAAndroidAgent, you call this methods
 * <li>{@link #sendCustomException sendCustomException} : To send a custom exception
 * <li>{@link #SetLogging SetLogging} : To configure the logcat collection mode
 * <li>{@link #SetLogCat SetLogCat} : To configure the transmit of logcat
 * <li>{@link #SendException SendException} : To send exception when an exception thrown
 * </ul>
 */

public final class IMQACrashAgent {

    /**
     * Wall-clock milliseconds taken once all gates pass; it stays 0 until then.
     */
    private static long appstarttime;
    /**
     * Wall-clock time of device boot: current time minus elapsedRealtime. For example, a clock at
     * 1,000,000 ms with 400,000 ms since boot gives 600,000.
     */
    private static long boottime;

    /**
     * Set when the ANR listener starts handling an error and cleared in its finally block, so an
     * ANR that arrives while one is being handled returns at once.
     */
    private static boolean ANRReported = false;

    /**
     * Builds the path of an "imqa" folder under the app cache directory and creates it if absent.
     * Only the last level is created, which is enough because getCacheDir returns an existing
     * directory. It reads StateData.AppContext, which only initialization sets.
     */
    private static String GetCachePath() {
        Logger.d("IMQA Crash Client", "GET Cache Path");
        Context context = StateData.AppContext;
        File cache_path = context.getCacheDir();

        File tmp_cache_path = new File(cache_path.getAbsolutePath() + "/imqa");
        if (!tmp_cache_path.exists()) {
            tmp_cache_path.mkdir();
        }

        return tmp_cache_path.getAbsolutePath();
    }

    /**
     * 사용할 준비를 한다. 호출 후에는 기본 설정으로 crash 리포트를 수집한다.<p>
     * InitializeAndStartSession 호출 후에, leaveBreadcrumb 함수를 사용할 수 있다.<p>
     * <p>
     *
     * @param context     application context
     * @param projectKey  IMQA API_KEY
     * @param packageName Android APK 패키지명
     */
    @SuppressLint("NewApi")
    public static void InitializeAndStartSession(final Context context, final String packageName, final String projectKey) {
        // This fresh option becomes the shared one only when CoreContext already holds a context
        // and no option yet. Otherwise the four-argument overload's own check decides what happens
        // with it.
        IMQAOption option = new IMQAOption();

        if (CoreContext.getInstance().getAppContext() != null && CoreContext.getInstance().getOption() == null) {
            option.setProjectKey(projectKey);

            // getContext reads CoreContext, so this branch runs only if an earlier call already
            // stored a context.
            IMQAServiceOption.initOption(getContext(), getContext().getPackageName(), option);
            CoreContext.getInstance().setImqaOption(option);
        }
        InitializeAndStartSession(context, packageName, projectKey, option);
    }

    /**
     * @param context     application context
     * @param projectKey  IMQA API_KEY
     * @param packageName Android APK 패키지명
     * @param gzip        gzip모드
     */
    @SuppressLint("NewApi")
    public static void InitializeAndStartSession(final Context context, final String packageName, final String projectKey, final boolean gzip) {
        // The gzip flag is stored before any gate runs, so it stays set even when a gate later
        // disables collection.
        StateData.isGzip = gzip;
        IMQAOption option = new IMQAOption();

        if (CoreContext.getInstance().getAppContext() != null && CoreContext.getInstance().getOption() == null) {
            option.setProjectKey(projectKey);

            IMQAServiceOption.initOption(getContext(), getContext().getPackageName(), option);
            CoreContext.getInstance().setImqaOption(option);
        }
        InitializeAndStartSession(context, packageName, projectKey, option);
    }

    /**
     * @param context     application context
     * @param imqaoption  option
     * @param projectKey  IMQA project key
     * @param packageName Android APK 패키지명
     */
    @SuppressLint("NewApi")
    public static void InitializeAndStartSession(final Context context, final String packageName, final String projectKey, IMQAOption imqaoption) {
        // The context is stored first so that getContext() and the gates below can see it.
        CoreContext.getInstance().setContext(context);

        // An option already present in CoreContext wins. The passed imqaoption is configured and
        // stored only when none exists, so a second call keeps the first option.
        if (CoreContext.getInstance().getAppContext() != null && CoreContext.getInstance().getOption() == null) {
            imqaoption.setProjectKey(projectKey);
            IMQAServiceOption.initOption(getContext(), getContext().getPackageName(), imqaoption);
            CoreContext.getInstance().setImqaOption(imqaoption);
        }
        // A custom crash server URL replaces StateData.ServerAddress, which the ANR path and dump
        // upload use as the base for "/client/send/exception".
        if (CoreContext.getInstance().getOption().isSetCrashServerUrl()) {
            StateData.ServerAddress = CoreContext.getInstance().getOption().getCrashServerUrl();
        }
        Logger.setPrintLog(CoreContext.getInstance().getOption().getPrintLog());
        // Every gate below reads and writes this shared instance. setBuildType(true) marks
        // collection as disabled for the run and is stored back before returning.
        IMQAOption option = CoreContext.getInstance().getOption();

        //check WiFi limit
        if (CoreContext.getInstance().getAppContext() != null && option.getWifiLimitList() != null && option.getWifiLimitList().size() > 0) {
            // The Wi-Fi gate applies only to a non-empty list. AccessPointList.check judges the
            // current connection through the stored context.
            AccessPointList.getInstance().setApList(option.getWifiLimitList());
            if (!AccessPointList.getInstance().check(getContext())) {
                option.setBuildType(true);
                CoreContext.getInstance().setImqaOption(option);
                return;
            }
        }

        //check prohibit Android version limit
        if (option.getOSProhibitVersionLimitList() != null && !option.getOSProhibitVersionLimitList().isEmpty() && option.getOSProhibitVersionLimitList().checkOSProhibitVersionLimitBelow(Build.VERSION.SDK_INT)) {
            // The running SDK level is passed to checkOSProhibitVersionLimitBelow, and a true
            // result disables collection.
            option.setBuildType(true);
            CoreContext.getInstance().setImqaOption(option);
            return;
        }
        //check Android version limit
        if (option.getOSVersionLimitList() != null && option.getOSVersionLimitList().size() > 0 && !option.getOSVersionLimitList().contains(Build.VERSION.SDK_INT)) {
            // A non-empty allow-list that lacks the running SDK level disables collection. With a
            // list of [28, 29], SDK 30 stops here and SDK 29 continues.
            option.setBuildType(true);
            CoreContext.getInstance().setImqaOption(option);
            return;
        }
        // Version names must match exactly as strings, so a list of ["1.2.0"] with versionName
        // "1.2" disables collection. If the package lookup throws NameNotFoundException, this gate
        // is skipped and setup continues.
        ArrayList<String> appVersionLimitList = option.getAppVersionLimitList();
        //check App version limit
        if (appVersionLimitList != null && option.getAppVersionLimitList().size() > 0) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                String version = info.versionName;
                if (!option.getAppVersionLimitList().contains(version)) {
                    option.setBuildType(true);
                    CoreContext.getInstance().setImqaOption(option);
                    return;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        //check endDate
        if (option.getEndDate() != null && option.getEndDate().before(new Date())) {
            // An end date that is already past disables collection. A null end date skips the
            // gate.
            option.setBuildType(true);
            CoreContext.getInstance().setImqaOption(option);
            return;

        }
        // Reaching this point means every gate passed. Build type false marks collection as
        // enabled, so the check that follows is always true here.
        option.setBuildType(false);
        CoreContext.getInstance().setImqaOption(option);


        if (!option.getBuildType()) {
            boottime = System.currentTimeMillis() - SystemClock.elapsedRealtime();
            appstarttime = System.currentTimeMillis();
            CoreContext.getInstance().setContext(context);

            // StateData.FirstConnect is cleared inside this block, so the handler, session and
            // watchdog are set up only on the first call that gets this far. Later calls still
            // upload dumps and clear the event path.
            if (StateData.FirstConnect) {
                StateData.AppContext = context;
                StateData.FirstConnect = false;
                StateData.APIKEY = projectKey;

                StateData.AppFlavor = packageName;
                // Either condition is enough. For example, API 15 without READ_LOGS gives false,
                // while API 16 or above gives true even without the permission.
                if (hasPermission("android.permission.READ_LOGS", context) || getAPILevel() >= 16) {
                    StateData.hasReadLogsPermission = true;
                } else {
                    StateData.hasReadLogsPermission = false;
                }
                // Every ErrorReport built in this class takes this uuid from StateData.
                StateData.uuid = new DeviceData().getDevicesUUID();
                Logger.d("Crash", LogOption.Type.ALWAYS, "Crash UUID : ", StateData.uuid);

                // crash 수집 옵션
                if (option.getCrashCollect()) {
                    // The handler instance is not kept by this class.
                    new UncaughtExceptionHandler();
                }

                // The session goes out before the watchdog starts. SessionInfoFactory builds it
                // from the context alone.
                sendSession(context, projectKey);
                if (CoreContext.getInstance().getAppContext() != null && CoreContext.getInstance().getOption().getAnrOn()) {
                    Logger.d("Crash", LogOption.Type.ALWAYS, "Crash UUID", StateData.uuid);
                    Logger.d("Crash", LogOption.Type.ALWAYS, "Crash UUID", StateData.uuid);
                    // The timeout comes from the option. errorHandler, enabled and listener are
                    // all assigned before start so the watchdog runs with them from its first
                    // check.
                    final AnrWatchDog wd = new AnrWatchDog(CoreContext.getInstance().getOption().getAnrTimeoutInterval());

                    wd.errorHandler = null;

                    wd.enabled = true;
                    wd.listener = new ANRListener() {
                        public void onAppNotResponding(ANRError error) {
                            // Drops an ANR that arrives while an earlier one is still being
                            // reported.
                            if (ANRReported) {
                                return;
                            }
                            ANRReported = true;

                            try {
                                // Throwable.fillInStackTrace records the stack of the thread
                                // running this listener into error before it is logged.
                                error.fillInStackTrace();
                                Logger.d("Crash", LogOption.Type.ALWAYS, "ANR_Crash", error.toString());
                                Logger.d("Crash", LogOption.Type.ALWAYS, "ANR_Crash", error.getMessage());
                                Logger.d("Crash", LogOption.Type.ALWAYS, "ANR_Crash", error.getLocalizedMessage());
                                error.printStackTrace();

                            } catch (Throwable e) {
                                // If logging fails, that failure is sent as a crash through
                                // SendException and the ANR report is not built.
                                Logger.e("Crash", LogOption.Type.ALWAYS, "Error during error reporting", String.valueOf(e));
                                SendException((Exception) e);
                                return;
                            }

                            try {
                                // The report gets Unhandle rank and type "anr". With direct upload
                                // it is sent now; otherwise it is saved through DumpFileManager
                                // for checkDumpFile and dumpFileUpload to send on a later
                                // initialization.
                                ErrorReport report = ErrorReportFactory.CreateErrorReport(error, "", ErrorRank.Unhandle, StateData.AppContext, StateData.uuid);
                                report.setErrorType("anr");
                                if (CoreContext.getInstance().getOption().getCrashDirectUploadFlag()) {
                                    Sender.sendException(report, StateData.ServerAddress + "/client/send/exception");
                                } else {
                                    DumpFileManager.getInstance(getContext()).saveDumpData(report);
                                }

                            } catch (Throwable e) {
                                Logger.e("Crash", LogOption.Type.ALWAYS, "Error during report creation or sending", String.valueOf(e));
                                // Non-Exception throwables are wrapped so that SendException
                                // accepts them.
                                SendException(e instanceof Exception ? (Exception) e : new Exception(e));
                            } finally {
                                // Clearing the flag here lets a later ANR be reported once this
                                // one is finished.
                                ANRReported = false;
                            }
                        }
                    };
                    wd.start();
                }
            }
            Logger.d("Crash", LogOption.Type.ALWAYS, "Crash UUID", StateData.uuid);

            // Saved dumps are uploaded on each initialization that passes the gates. checkDumpFile
            // returns an empty array in direct-upload mode, so no saved files are read then.
            String[] fileList = checkDumpFile();
            if (fileList.length > 0) {
                for (String fileName : fileList) {
                    dumpFileUpload(fileName);
                }
            }

            // Resets the breadcrumb path recorded through leaveBreadcrumb.
            EventPathManager.clear();
        }
    }

    /**
     * Returns the names DumpFileManager lists. It returns an empty array when there is no context
     * or when reports go straight to the server.
     */
    private static String[] checkDumpFile() {
        Logger.d("Crash", LogOption.Type.ALWAYS, "IMQA Crash", "CheckDump File");
        if ((CoreContext.getInstance().getAppContext() == null) || getOption().getCrashDirectUploadFlag()) {
            return new String[0];
        }
        String[] fileList = DumpFileManager.getInstance(CoreContext.getInstance().getAppContext()).getFileList();
        for (String str : fileList) {
            Logger.d("Crash", LogOption.Type.ALWAYS, "IMQA CrashFile", str);
        }
        return fileList;
    }

    /**
     * Reads one dump file and sends it. The file is deleted only when Sender delivers a message to
     * resHandler, so a read or parse failure leaves it on disk for the next initialization.
     */
    private static void dumpFileUpload(final String fileName) {
        if (CoreContext.getInstance().getAppContext() == null) {
            return;
        }
        BufferedReader bufferedreader = null;
        try {
            StringBuilder sb = new StringBuilder();
            bufferedreader = new BufferedReader(DumpFileManager.getInstance(CoreContext.getInstance().getAppContext()).readDumpFile(fileName));
            String line = null;
            // The lines are joined with their line terminators dropped before the text is parsed
            // as JSON.
            while ((line = bufferedreader.readLine()) != null) {
                sb.append(line);
            }
            JSONObject jsonObject = new JSONObject(sb.toString());
            // Handler(Callback) binds to the calling thread's Looper, so this needs a thread that
            // has one. Its callback deletes the dump file by name.
            Handler resHandler = new Handler(new Handler.Callback() {
                public boolean handleMessage(final Message msg) {
                    DumpFileManager.getInstance(CoreContext.getInstance().getAppContext()).deleteDumpFile(fileName);
                    return true;
                }
            });

            Sender.sendException(jsonObject.toString(), StateData.ServerAddress + "/client/send/exception", resHandler);

        } catch (final IOException e) {
            e.printStackTrace();
        } catch (final JSONException e) {
            e.printStackTrace();
        } finally {
            // The reader is closed whether reading and parsing succeeded or threw.
            if (bufferedreader != null) {
                try {
                    bufferedreader.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
        }


    }

    /**
     * API Level 을 구해온다.
     *
     * @return API Level
     */
    private static int getAPILevel() {
        // Reads SDK_INT by reflection. If that throws, it falls back to parsing the older string
        // field Build.VERSION.SDK.
        int apiLevel = 0;
        try {
            apiLevel = Build.VERSION.class.getField("SDK_INT").getInt(null);
        } catch (Exception e) {
            apiLevel = Integer.parseInt(Build.VERSION.SDK);
        }

        return apiLevel;
    }


    /**
     * Crash log를 내보내기 위해 설정한다.
     *
     * @param count
     */
    public static void SetLogging(int count) {
        // Turns on log transfer and keeps up to count lines; both values are held in StateData.
        StateData.TransferLog = true;
        StateData.LogLine = count;
    }

    /**
     * Crash log를 내보내기 위해 설정한다.
     *
     * @param count
     * @param filterKey
     */
    public static void SetLogging(int count, String filterKey) {
        StateData.TransferLog = true;
        StateData.LogLine = count;
        // Also stores filterKey as StateData.LogFilter.
        StateData.LogFilter = filterKey;
    }

    /**
     * LOG를 활성화 한다.
     *
     * @param toggle 활성화 설정 여부
     */
    public static void SetLogCat(boolean toggle) {
        // Only stores the toggle in StateData.ToggleLogCat.
        StateData.ToggleLogCat = toggle;

    }

    /**
     * 오류 발생시 이를 보고한다.
     */
    public static void SendException(Exception ex) {
        // Uses an empty message and Critical rank.
        SendException(ex, "", ErrorRank.Critical);
    }

    /**
     * 오류 발생시 이를 보고한다.
     */
    public static void SendException(Exception ex, String message) {
        SendException(ex, message, ErrorRank.Critical);
    }

    /**
     * 오류 발생시 이를 보고한다.
     */
    public static void SendException(Exception ex, String message, ErrorRank rank) {
        // Type "crash", sent to Sender.EXCEPTION_URL rather than the ServerAddress-based URL used
        // for ANRs. A JSONException is printed, not rethrown.
        ErrorReport report = ErrorReportFactory.CreateErrorReport(ex, message, rank, StateData.AppContext, StateData.uuid);
        report.setErrorType("crash");

        try {
            Sender.sendException(report, Sender.EXCEPTION_URL);
        } catch (final JSONException e) {
            e.printStackTrace();
        }


    }


    /**
     * START 과정을 보고한다.
     *
     * @param context,packageName
     */
    @SuppressLint("NewApi")
    public static void SendSession(Context context, final String packageName) {
        // Public entry that delegates to the private sendSession.
        sendSession(context, packageName);
    }

    private static void sendSession(Context context, final String packageName) {
        // A JSONException from Sender is printed and swallowed.
        SessionInfo sessionInfo = SessionInfoFactory.CreateSessionInfo(context);
        try {
            Sender.sendSession(sessionInfo, Sender.SESSION_URL);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Customized 오류 발생시 이를 보고한다.
     */
    public static void sendCustomException(Exception ex) {
        // Same path as SendException but with Major rank and type "custom".
        ErrorReport report = ErrorReportFactory.CreateErrorReport(ex, "", ErrorRank.Major, StateData.AppContext, StateData.uuid);
        report.setErrorType("custom");
        try {
            Sender.sendException(report, Sender.EXCEPTION_URL);
        } catch (final JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 화면 전환시 이를 보고한다.
     */
    public static void leaveBreadcrumb(String viewname) {
        // Records a breadcrumb with the given view name. The no-argument overload records an empty
        // name.
        EventPathManager.createEventPathItem(2, viewname);
    }

    /**
     * 화면 전환시 이를 보고한다.
     */
    public static void leaveBreadcrumb() {
        EventPathManager.createEventPathItem(2, "");
    }


    /**
     * hasPermission 필요한 permission이 있는지 확인한다.
     *
     * @param permissionName permissionName
     * @param context        context
     * @return permission 있으면 true
     */
    private static boolean hasPermission(String permissionName, Context context) {
        // Returns false when there is no PackageManager or when checkPermission throws a
        // RuntimeException. A return of 0 equals PackageManager.PERMISSION_GRANTED.
        PackageManager pm = context.getPackageManager();

        if (pm == null) {
            return false;
        } else {
            boolean result = false;
            try {
                result = pm.checkPermission(permissionName, context.getPackageName()) == 0;
            } catch (RuntimeException exception) {
                // Do nothing
            }
            return result;
        }
    }

    /**
     * app start time return
     *
     * @return appstarttime
     */
    public static long getAppstarttime() {
        // Set only after every initialization gate passes.
        return appstarttime;
    }

    /**
     * boot time return
     *
     * @return boottime
     */
    public static long getBoottime() {
        // Set alongside appstarttime, using the derivation described on the field.
        return boottime;
    }

    public static IMQAOption getOption() {
        // Returns null until an initialization call stores an option.
        return CoreContext.getInstance().getOption();
    }

    public static Context getContext() {
        // Returns null until an initialization call stores a context.
        return CoreContext.getInstance().getAppContext();
    }

}
