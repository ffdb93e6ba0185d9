/*
 * A singleton agent that decides whether performance collection runs in an Android app and, once
 * it does, turns timing calls from the host app into render, event, fragment and screen records
 * for the collector. The host stores the application, flavor, project key and options, then calls
 * init, which some setContext overloads call directly. init checks Wi-Fi limits and may wait for a
 * remote configuration message, then runs applicationInit and startDump and sets isRunning. The
 * timing methods share static start and end timestamps, so each start call must come before its
 * matching end call, and each record is tagged with the current behavior transaction id.
 */
package io.ralvotro.mpm;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import io.ralvotro.core.CoreContext;
import io.ralvotro.core.IMQAOption;
import io.ralvotro.core.IMQAServiceOption;
import io.ralvotro.core.ProcessManager;
import io.ralvotro.core.behavior.BehaviorData;
import io.ralvotro.core.collector.BehaviorFileManager;
import io.ralvotro.core.config.ConfigObject;
import io.ralvotro.core.config.IMQARemoteOption;
import io.ralvotro.core.dump.ActivityRenderData;
import io.ralvotro.core.dump.ApplicationLifeCycleData;
import io.ralvotro.core.dump.EventRunTimeData;
import io.ralvotro.core.dump.FragmentRenderData;
import io.ralvotro.core.dump.HttpResponseData;
import io.ralvotro.core.dump.Resource.activity.ActivityStack;
import io.ralvotro.core.eventpath.EventPathManager;
import io.ralvotro.core.http.HttpCollectCallback;
import io.ralvotro.core.http.HttpData;
import io.ralvotro.core.http.NetworkOption;
import io.ralvotro.core.network.AccessPointList;
import io.ralvotro.core.notify.BehaviorLifecycleNotifier;
import io.ralvotro.core.notify.LifecycleReceiver;
import io.ralvotro.core.notify.ScreenReceiver;
import io.ralvotro.core.util.LogOption;
import io.ralvotro.core.util.Logger;
import io.ralvotro.mpm.collector.CollectingThread;
import io.ralvotro.mpm.collector.CollectorManager;
import io.ralvotro.mpm.collector.DumpFileManager;
import io.ralvotro.mpm.collector.DumpMassageQueue;
import io.ralvotro.mpm.network.MPMSocketFactory;
import io.ralvotro.mpm.notifier.ActivityLifecycleNotifier;
import io.ralvotro.mpm.notifier.DumpScreenNotifier;
import io.ralvotro.mpm.notifier.FlowLifecycleNotifier;
import io.ralvotro.mpm.notifier.StartScreenNotifier;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Socket;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class IMQAMpmAgent {

    /**
     * Every call in this class passes true, and only after applicationInit has returned true.
     */
    public interface IMQAInitListener {
        void onInitComplete(boolean success);
    }

    private static final String TAG = "MPM";

    /**
     * Created eagerly when the class loads, so the constructor clears the ActivityStack once,
     * before any host call.
     */
    private static IMQAMpmAgent mIMQAMpmAgent = new IMQAMpmAgent();
    private static Application mApplication;
    private static String flavor;
    private static String projectKey;
    /**
     * Set to true only after applicationInit returns true and startDump has run; the public timing
     * methods do nothing while it is false.
     */
    private static boolean isRunning = false;

    /**
     * Maps an activity's simple class name and lifecycle name to a start time; startRender fills
     * it and clearScreenTime empties it after onResume.
     */
    private LifecycleTimeTable activityTimeTable = new LifecycleTimeTable();
    /**
     * Each start/end pair is a single static slot, so overlapping renders or events overwrite each
     * other's start time.
     */
    private static long startActivityTime, endActivityTime;
    private static long startFragmentTime, endFragmentTime;
    private static long eventStartTime, eventEndTime;
    private IMQAOption imqaOption = null;
    private IMQAInitListener initListener;
    String screen_key = UUID.randomUUID().toString();
    /**
     * Behavior transaction id taken at the latest startScreen; endScreen attaches it to the record
     * it builds.
     */
    private String customBehaviorKey = "";
    /**
     * Screen name to start millis. A second startScreen with the same name replaces the earlier
     * start time.
     */
    private static Map<String, Long> customScreenStartMap = new HashMap<>();

    private IMQAMpmAgent() {
        ActivityStack.getInstance().clear();
    }

    /**
     * Returns false when a gate turns collection off by setting build type to true. Returns true
     * after full startup, and also without starting anything when build type is already true or no
     * Application has been set.
     */
    private boolean applicationInit() {
        if (!imqaOption.getBuildType() && mApplication != null) {
            // The prohibit list's own check decides, given the current SDK level, whether this
            // device is excluded.
            if (imqaOption.getOSProhibitVersionLimitList() != null && !imqaOption.getOSProhibitVersionLimitList().isEmpty() && imqaOption.getOSProhibitVersionLimitList().checkOSProhibitVersionLimitBelow(Build.VERSION.SDK_INT)) {
                // setOption stores the changed option again and reapplies its log printing flag.
                imqaOption.setBuildType(true);
                setOption(imqaOption);
                return false;
            }
            // Allow list: when it is non-empty, only SDK levels it contains keep collecting. A
            // null or empty list means no limit.
            if (imqaOption.getOSVersionLimitList() != null && imqaOption.getOSVersionLimitList().size() > 0) {
                if (!imqaOption.getOSVersionLimitList().contains(Build.VERSION.SDK_INT)) {
                    imqaOption.setBuildType(true);
                    setOption(imqaOption);
                    return false;
                }
            }

            if (imqaOption.getAppVersionLimitList() != null && imqaOption.getAppVersionLimitList().size() > 0) {
                String appVersionName = "";
                try {
                    // If the package lookup fails, the failure is logged and the check below runs
                    // with the empty default.
                    appVersionName = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    Logger.e(TAG, LogOption.Type.ALWAYS, TAG, "App Version Name Not Found");
                }
                if (!imqaOption.getAppVersionLimitList().contains(appVersionName)) {
                    imqaOption.setBuildType(true);
                    setOption(imqaOption);
                    return false;
                }
            }

            // An end date already in the past stops collection for this launch.
            if (imqaOption.getEndDate() != null && imqaOption.getEndDate().before(new Date())) {
                imqaOption.setBuildType(true);
                setOption(imqaOption);
                return false;
            }

            // Sampling: nextInt(100) yields 0..99, and the launch is kept only when random is at
            // most randomCollect - 1. For example, with randomCollect 30, values 0..29 are kept,
            // about 30 percent of launches; 100 or more keeps every launch.
            if (imqaOption.getRandomCollect() != null && imqaOption.getRandomCollect() > 0) {
                Random rand = new Random();
                rand.setSeed(System.currentTimeMillis());
                int random = rand.nextInt(100);
                if (random > imqaOption.getRandomCollect() - 1) {
                    imqaOption.setBuildType(true);
                    setOption(imqaOption);
                    return false;
                }
            }

            // Runs only after every gate has passed. startRender later reads its option back from
            // CoreContext rather than from this agent.
            CoreContext.getInstance().init(getContext(), getFlavor(), getOption(), imqaOption.getProjectKey());
            // Build type false is the flag value that means collection is on; the timing methods
            // check it.
            imqaOption.setBuildType(false);
            setOption(imqaOption);
            installScreenListener();


            // Started before the first record is collected just below.
            DumpMassageQueue.getInstance().start();

            // Records one application lifecycle entry holding the process name and launch time,
            // then sends any pending dump files.
            ApplicationLifeCycleData lifeCycleData = new ApplicationLifeCycleData(ProcessManager.getInstance().getProcessName(), System.currentTimeMillis());
            CollectorManager.getInstance().collect(lifeCycleData);
            DumpFileManager.sendFile();

            // activity life cycle tracing
            if (imqaOption.getLifecycleTracing()) {
                // The receiver is initialised before the three notifiers are registered under
                // their keys.
                LifecycleReceiver.getInstance().init();
                LifecycleReceiver.getInstance().addNotifier("activity", new ActivityLifecycleNotifier());
                LifecycleReceiver.getInstance().addNotifier("flow", new FlowLifecycleNotifier());
                LifecycleReceiver.getInstance().addNotifier("behavior", new BehaviorLifecycleNotifier());
            }

            if (imqaOption.getSocketTracing()) {
                startNetworkTracing();
            }

            if (imqaOption.getHttpTracing()) {
                startHttpTracing();
            }

            // Runs last, after core, dump and tracing setup.
            crashInit();
        }
        return true;
    }

    /**
     * Each module's version is read by reflection from its PUBLISH_VERSION field. The three
     * lookups are independent, so a module that is absent is skipped silently and the rest are
     * still logged.
     */
    private void checkIMQAVersion() {
        try {
            Class<?> coreInfo = Class.forName("io.ralvotro.core.BuildConfig");
            Field coreVersion = coreInfo.getField("PUBLISH_VERSION");
            String core_version = (String) coreVersion.get(null);
            Logger.d(TAG, LogOption.Type.ALWAYS, "IMQA CORE VERSION", core_version);
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
        }
        try {
            Class<?> mpmInfo = Class.forName("io.ralvotro.mpm.BuildConfig");
            Field mpmVersion = mpmInfo.getField("PUBLISH_VERSION");
            String mpm_version = (String) mpmVersion.get(null);
            Logger.d(TAG, LogOption.Type.ALWAYS, "IMQA MPM VERSION", mpm_version);
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
        }
        try {
            Class<?> crashInfo = Class.forName("io.ralvotro.crash.BuildConfig");
            Field crashVersion = crashInfo.getField("PUBLISH_VERSION");
            String crash_version = (String) crashVersion.get(null);
            Logger.d(TAG, LogOption.Type.ALWAYS, "IMQA CRASH VERSION", crash_version);
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
        }
    }

    /**
     * The crash module is reached only by reflection, so this agent works without it; a lookup or
     * invoke failure leaves hasCrash false and logs the failure message.
     */
    private void crashInit() {
        if (!imqaOption.getCrashCollect()) {
            return;
        }
        boolean hasCrash = false;
        try {
            // Find the crash agent's start method by its signature and invoke it
            Class<?> crashClazz = Class.forName("io.ralvotro.crash.IMQACrashAgent");
            Method[] methods = crashClazz.getMethods();
            for (Method method : methods) {
                // The match compares against Method.toGenericString exactly, so any change to the
                // method's modifiers or parameter types means it is never found.
                if (method.toGenericString().equals("public static void io.ralvotro.crash.IMQACrashAgent.InitializeAndStartSession(android.content.Context,java.lang.String,java.lang.String,io.ralvotro.core.IMQAOption)")) {
                    // The receiver argument is the Class object; for a static method Java ignores
                    // the receiver.
                    method.invoke(crashClazz, getContext(), flavor, imqaOption.getProjectKey(), imqaOption);
                    hasCrash = true;
                }
            }
        } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException e) {
        }
        if (hasCrash) {
            Logger.d(TAG, LogOption.Type.ALWAYS, "CRASH", "IMQA CRASH INITIALIZED");
        } else {
            Logger.d(TAG, LogOption.Type.ALWAYS, "CRASH", "IMQA CRASH INITIALIZING FAIL..");
        }
    }

    public static IMQAMpmAgent getInstance() {
        return mIMQAMpmAgent;
    }

    private void installScreenListener() {
        // Two screen notifiers are registered, under the keys "dump" and "start".
        ScreenReceiver.getInstance().addNotifier("dump", new DumpScreenNotifier());
        ScreenReceiver.getInstance().addNotifier("start", new StartScreenNotifier());
    }

    public static boolean isRunning() {
        return isRunning;
    }

    /**
     * An activity's entries are deleted only if an onCreate or onStart time was recorded;
     * getScreenTime returns -1 when none exists. For example, an activity that logged only
     * onResume keeps its entries.
     */
    private void clearScreenTime(Activity activity) {
        long screenTime = activityTimeTable.getScreenTime(activity.getClass().getSimpleName(), "onCreate");
        if (screenTime == -1) {
            screenTime = activityTimeTable.getScreenTime(activity.getClass().getSimpleName(), "onStart");
            if (screenTime == -1) return;
        }

        activityTimeTable.deleteScreenTime(activity.getClass().getSimpleName());
    }

    private void notifyInitComplete(boolean initComplete) {
        if (initListener != null) {
            initListener.onInitComplete(initComplete);
        }
    }

    private void startHttpTracing() {
        // The callback wraps each captured HttpData and tags it with whichever behavior is current
        // when the callback runs.
        io.ralvotro.core.http.HttpCollector.addCallback(new HttpCollectCallback() {
            @Override
            public void call(HttpData httpData) {
                HttpResponseData httpResponseData = new HttpResponseData(httpData);
                httpResponseData.setBehaviorTxId(BehaviorFileManager.getInstance().getCurrentBehavior().getBehaviorTxId());
                CollectorManager.getInstance().collect(httpResponseData);
            }
        });
    }

    private void startNetworkTracing() {
        // Network parameters are set before the factory, so traced sockets see them.
        NetworkOption.setParam(imqaOption.getNetworkParams());
        try {
            MPMSocketFactory socketFactory = new MPMSocketFactory();
            // Java allows a socket impl factory to be set only once per JVM, and a second call
            // throws.
            Socket.setSocketImplFactory(socketFactory);
        } catch (IOException e) {
            // Either message text means a factory already exists and is only logged. Any other
            // IOException prints its stack trace.
            if ("factory already defined".equals(e.getMessage())||"Factory already set".equals(e.getMessage())) {
                Logger.e("IMQAMpmAgent","IMQAMpmAgent Socket factory already set");
            } else {
                e.printStackTrace();
            }
        }
    }

    /**
     * Duration is eventEndTime minus the start time from the latest startEvent. For example, a
     * start at 1000 and an end at 1250 log 250 ms. The record is tied to ActivityStack's current
     * activity.
     */
    public void endEvent(String eventName, String timingName) {
        if (isRunning && this.getContext() != null) {
            if (!imqaOption.getBuildType() && imqaOption.getEventTracing()) {
                Logger.d(TAG, LogOption.Type.EVENT, "Event End", eventName + " : " + timingName);
                eventEndTime = System.currentTimeMillis();
                Logger.d(TAG, LogOption.Type.EVENT, "END Activity Time",
                        "Activity Name: " + ActivityStack.getInstance().getCurrentActivity() + ", LFC Name: " + timingName + ", Time: " + (eventEndTime - eventStartTime));
                EventRunTimeData eventRunTimeData = new EventRunTimeData(ActivityStack.getInstance().getCurrentActivity(),
                        timingName, eventStartTime, eventEndTime);
                eventRunTimeData.setBehaviorTxId(BehaviorFileManager.getInstance().getCurrentBehavior().getBehaviorTxId());
                CollectorManager.getInstance().collect(eventRunTimeData);
            }
        }
    }

    /**
     * Uses the shared startFragmentTime from the latest startFragmentRender, whichever fragment
     * set it.
     */
    @Deprecated
    public void endFragmentRender(String activityName, String LifeCycleName) {
        if (isRunning && this.getContext() != null) {
            if (!imqaOption.getBuildType() && imqaOption.getFragmentLifecycleTracing()) {
                endFragmentTime = System.currentTimeMillis();
                Logger.d(TAG, LogOption.Type.FRAGMENT, "END Fragment Time",
                        "Activity Name: " + ActivityStack.getInstance().getCurrentActivity() + ", Fragment Name: " + activityName + ", LFC Name: " + LifeCycleName + ", Time: " + endFragmentTime);
                FragmentRenderData fragmentRenderData = new FragmentRenderData(ActivityStack.getInstance().getCurrentActivity(),
                        activityName, LifeCycleName, startFragmentTime, endFragmentTime);
                fragmentRenderData.setBehaviorTxId(BehaviorFileManager.getInstance().getCurrentBehavior().getBehaviorTxId());
                CollectorManager.getInstance().collect(fragmentRenderData);

            }
        }
    }

    /**
     * Pairs with startRender through the shared startActivityTime. The record carries the
     * activity's simple class name and the behavior that is current at end time.
     */
    public void endRender(Activity activity, String LifeCycleName) {
        if (isRunning && this.getContext() != null) {
            if (!imqaOption.getBuildType() && imqaOption.getLifecycleTracing()) {
                endActivityTime = System.currentTimeMillis();
                Logger.d(TAG, LogOption.Type.RENDER, "END Activity Time",
                        "Activity Name: " + activity.getClass().getSimpleName() + ", LFC Name: " + LifeCycleName + ", Time: " + endActivityTime);
                ActivityRenderData activityRenderData = new ActivityRenderData(activity.getClass().getSimpleName(),
                        LifeCycleName, startActivityTime, endActivityTime);
                activityRenderData.setBehaviorTxId(BehaviorFileManager.getInstance().getCurrentBehavior().getBehaviorTxId());
                CollectorManager.getInstance().collect(activityRenderData);
                // new Handler() binds to the calling thread's Looper, so this path needs a Looper
                // thread. Posting defers clearScreenTime until after the current message has
                // finished.
                if (LifeCycleName.equals("onResume")) {
                    new Handler().post(() -> {
                        clearScreenTime(activity);
                    });
                }
            }
        }
    }

    /**
     * Needs an earlier startScreen with the same name. The record is always labelled "onResume"
     * and tagged with the behavior key from the latest startScreen, whichever screen that was.
     */
    public void endScreen(String screenName) {
        if (imqaOption.getBuildType() || !isRunning || this.getContext() == null) {
            return;
        }
        // Logs whether the name was started, not the name itself.
        Logger.d(TAG, LogOption.Type.RENDER, "Endscreen", "Screen Name: " + customScreenStartMap.containsKey(screenName));
        if (!customScreenStartMap.containsKey(screenName)) {
            Logger.e(TAG, LogOption.Type.RENDER, "endScreen", screenName + " is not started");
            return;
        }
        Long startActivityTime = customScreenStartMap.get(screenName);
        ActivityRenderData activityRenderData = new ActivityRenderData(screenName, "onResume", startActivityTime, System.currentTimeMillis());
        activityRenderData.setBehaviorTxId(customBehaviorKey);
        CollectorManager.getInstance().collect(activityRenderData);
        // Removing the entry means a second endScreen for the same name logs the "not started"
        // error instead of recording twice.
        customScreenStartMap.remove(screenName);
    }

    public Context getContext() {
        return mApplication;
    }

    public String getFlavor() {
        return flavor;
    }

    /**
     * Creates a default option on first access so callers never receive null.
     */
    public IMQAOption getOption() {
        if (imqaOption == null) imqaOption = new IMQAOption();
        return imqaOption;
    }

    /**
     * A second call while running returns at once. isRunning is set only after applicationInit
     * succeeds, so a failed or pending launch lets init run again.
     */
    public IMQAMpmAgent init() {
        if (isRunning) return mIMQAMpmAgent;

        if (imqaOption == null) {
            imqaOption = new IMQAOption();
        }

        // Server URLs containing this collector host force remote configuration on.
        if (imqaOption.getServerUrl().indexOf("collector.imqa.io") > -1) {
            Log.d(TAG, "Agent Auto RemoteConfig run");
            imqaOption.setRemoteConfig(true);
        }
        // The project key comes from setProjectKey or setContext and overrides any key already on
        // the option.
        imqaOption.setProjectKey(projectKey);
        IMQAServiceOption.initOption(getContext(), getContext().getPackageName(), imqaOption);

        checkIMQAVersion();

        // When a Wi-Fi list is set and the check fails, collection is switched off and init
        // returns before any startup, leaving isRunning false.
        if (imqaOption.getWifiLimitList() != null && imqaOption.getWifiLimitList().size() > 0) {
            AccessPointList.getInstance().setApList(imqaOption.getWifiLimitList());
            if (!AccessPointList.getInstance().check(this.getContext())) {
                imqaOption.setBuildType(true);
                setOption(imqaOption);
                return mIMQAMpmAgent;
            }
        }

        if (imqaOption.getRemoteConfig()) {
            // new Handler() binds to the thread calling init, so the code below runs on that
            // thread's Looper once the remote request reports back within the timeout.
            IMQARemoteOption remoteOption = new IMQARemoteOption(imqaOption, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // what == 1 with a ConfigObject applies the remote settings to the option. Any
                    // other result still starts the agent with the local option.
                    if (msg.what == 1) {
                        if (msg.obj != null) {
                            ConfigObject configObject = (ConfigObject) msg.obj;
                            configObject.setConfig(imqaOption);
                        }
                        Log.d("THREAD", Thread.currentThread().getName());
                        if (applicationInit()) {
                            startDump();
                            isRunning = true;
                            notifyInitComplete(true);
                        }
                    } else {
                        if (applicationInit()) {
                            startDump();
                            isRunning = true;
                            notifyInitComplete(true);
                        }
                    }
                }
            }, imqaOption.getRemoteTimeout());
            remoteOption.start();
        } else {
            if (applicationInit()) {
                startDump();
                isRunning = true;
                notifyInitComplete(true);
            }
        }
        // Logged even when startup is pending on remote configuration or a gate has switched
        // collection off.
        Logger.d(TAG, LogOption.Type.ALWAYS, TAG, "IMQA MPM INITIALIZED");
        return mIMQAMpmAgent;
    }

    @Deprecated
    public IMQAMpmAgent setActivityContext(Context activityContext) {
        return mIMQAMpmAgent;
    }

    /**
     * Only stores the application and flavor; init must be called separately.
     */
    public IMQAMpmAgent setContext(Application context, String flavor) {
        IMQAMpmAgent.mApplication = context;
        IMQAMpmAgent.flavor = flavor;
        return mIMQAMpmAgent;
    }

    public void setInitListener(IMQAInitListener listener) {
        this.initListener = listener;
    }

    /**
     * Replaces the whole option. It must not be null, since its print flag is read at once. init
     * later writes the project key into it.
     */
    public IMQAMpmAgent setOption(IMQAOption option) {
        this.imqaOption = option;
        Logger.setPrintLog(option.getPrintLog());
        return mIMQAMpmAgent;
    }

    public IMQAMpmAgent setProjectKey(String projectKey) {
        IMQAMpmAgent.projectKey = projectKey;
        return mIMQAMpmAgent;
    }

    @Deprecated
    public IMQAMpmAgent setContext(String projectKey, Application context) {
        // Delegates with build type false, so collection is on, and with an empty description.
        return setContext(projectKey, context, false, false, "");
    }

    public IMQAMpmAgent setContext(String projectKey, Application context, String buildType, String description){
        // Only the exact string "release" enables collection; any other value sets build type
        // true, which turns it off.
        if(buildType.equals("release")){
            return setContext(projectKey, context, false, false, description);
        }
        else{
            return setContext(projectKey, context, true, false, description);
        }
    }

    /**
     * isBuildType and printLog reach the option only when none has been set yet. An option set
     * earlier keeps its own flags, though printLog still drives the Logger. The description
     * becomes the flavor.
     */
    public IMQAMpmAgent setContext(String projectKey, Application context, boolean isBuildType, boolean printLog, String description) {
        IMQAMpmAgent.mApplication = context;
        IMQAMpmAgent.flavor = description;
        IMQAMpmAgent.projectKey = projectKey;
        if (imqaOption == null) {
            imqaOption = new IMQAOption();
            imqaOption.setBuildType(isBuildType);
            imqaOption.setPrintLog(printLog);
        }
        Logger.setPrintLog(printLog);
        init();
        return mIMQAMpmAgent;
    }

    /**
     * Starts resource collection and, in this order, sends any saved behavior file and then starts
     * a new one.
     */
    public void startDump() {
        if (!imqaOption.getBuildType() && imqaOption.getResourceTracing()) {
            Logger.d(TAG, LogOption.Type.INIT, "IMQAMpmAgent", "startResDump()");
            CollectingThread.getInstance().execute();
            BehaviorFileManager.getInstance().sendFile();
            BehaviorFileManager.getInstance().initBehaviorFile();
        }
    }

    public void startEvent(String eventName, String timingName) {
        if (isRunning && this.getContext() != null) {
            if (!imqaOption.getBuildType() && imqaOption.getEventTracing()) {
                Logger.d(TAG, LogOption.Type.EVENT, "Event Start", eventName + " : " + timingName);
                eventStartTime = System.currentTimeMillis();
                // This variant creates a fixed event path item rather than a named one.
                EventPathManager.createEventPathItem(2, "LabelAppend");
            }
        }
    }

    /**
     * Passes the event name, lifecycle name and max_size to the event path manager, unlike the
     * two-argument variant.
     */
    public void startEvent(String event, String lfc_name, int max_size){
        if (isRunning && this.getContext() != null) {
            if (!imqaOption.getBuildType() && imqaOption.getEventTracing()) {
                Logger.d(TAG, LogOption.Type.EVENT, "Event Start", event + " : " + lfc_name);
                eventStartTime = System.currentTimeMillis();
                EventPathManager.createLambdaEventPathItem(event, lfc_name, max_size);
            }
        }
    }

    /**
     * The log line runs even when fragment tracing is off, and then shows the previous start time.
     */
    @Deprecated
    public void startFragmentRender(String screenName, String LifeCycleName) {
        if (isRunning && this.getContext() != null) {
            if (!imqaOption.getBuildType() && imqaOption.getFragmentLifecycleTracing()) {
                startFragmentTime = System.currentTimeMillis();
            }
            Logger.d(TAG, LogOption.Type.FRAGMENT, "START Fragment Time",
                    "Activity Name: " + ActivityStack.getInstance().getCurrentActivity() + ", Fragment Name: " + screenName + ", LFC Name: " + LifeCycleName + ", Time: " + startFragmentTime);
        }
    }

    /**
     * Reads the flags from CoreContext's option rather than imqaOption. The time table entry is
     * added even when lifecycle tracing is off, using whatever startActivityTime already holds.
     */
    public void startRender(Activity activity, String LifeCycleName) {
        if (isRunning && this.getContext() != null) {
            if (!CoreContext.getInstance().getOption().getBuildType() && CoreContext.getInstance().getOption().getLifecycleTracing()) {
                startActivityTime = System.currentTimeMillis();
            }
            activityTimeTable.addScreenTime(activity.getClass().getSimpleName(), LifeCycleName, startActivityTime);
            Logger.d(TAG, LogOption.Type.RENDER, "START Activity Time",
                    "Activity Name: " + activity.getClass().getSimpleName() + ", LFC Name: " + LifeCycleName + ",` Time: " + startActivityTime);
        }
    }

    /**
     * Acts only when no option exists: it builds a default option with the stored project key and
     * then calls init.
     */
    @Deprecated
    public void startResDump() {
        if (isRunning) {
            return;
        }
        if (imqaOption == null) {
            imqaOption = new IMQAOption();
            imqaOption.setProjectKey(projectKey);
            IMQAServiceOption.initOption(getContext(), getContext().getPackageName(), imqaOption);
            init();
        }
    }

    /**
     * The two log lines run before the guard, so they appear even when the call is ignored.
     */
    public void startScreen(String screenName) {
        Logger.d(TAG, LogOption.Type.RENDER, "startscreen", "isrunning: " + isRunning);
        Logger.d(TAG, LogOption.Type.RENDER, "startscreen", "context: " + this.getContext());
        if (imqaOption.getBuildType() || !isRunning || this.getContext() == null) {
            return;
        }
        // The new behavior entry uses the manager's current depth; the transaction id is read
        // straight after saving it, and endScreen later attaches it.
        BehaviorFileManager.getInstance().saveBehaviorData(new BehaviorData(System.currentTimeMillis(), screenName, BehaviorFileManager.getInstance().currentDepth()));
        customBehaviorKey = BehaviorFileManager.getInstance().getCurrentBehavior().getBehaviorTxId();
        customScreenStartMap.put(screenName, System.currentTimeMillis());
        Logger.d(TAG, LogOption.Type.RENDER, "startscreen", "custombehavior: " + customBehaviorKey);
    }

    /**
     * Same as the deprecated two-argument form; extra is not used here and is passed only by
     * endFragmentRender.
     */
    public void startFragmentRender(String screenName, String LifeCycleName, String extra) {
        if (isRunning && this.getContext() != null) {
            if (!imqaOption.getBuildType() && imqaOption.getFragmentLifecycleTracing()) {
                startFragmentTime = System.currentTimeMillis();
            }
            Logger.d(TAG, LogOption.Type.FRAGMENT, "START Fragment Time",
                    "Activity Name: " + ActivityStack.getInstance().getCurrentActivity() + ", Fragment Name: " + screenName + ", LFC Name: " + LifeCycleName + ", Time: " + startFragmentTime);
        }
    }

    public IMQAMpmAgent setContext(String projectKey, Application context, boolean isBuildType, String description) {
        // Delegates with log printing off.
        return setContext(projectKey, context, isBuildType, false, description);
    }

    /**
     * Like the two-argument form, but extra is carried into the FragmentRenderData record.
     */
    public void endFragmentRender(String activityName, String LifeCycleName, String extra) {
        if (isRunning && this.getContext() != null) {
            if (!imqaOption.getBuildType() && imqaOption.getFragmentLifecycleTracing()) {
                endFragmentTime = System.currentTimeMillis();
                Logger.d(TAG, LogOption.Type.FRAGMENT, "END Fragment Time",
                        "Activity Name: " + ActivityStack.getInstance().getCurrentActivity() + ", Fragment Name: " + activityName + ", LFC Name: " + LifeCycleName + ", Time: " + endFragmentTime);
                FragmentRenderData fragmentRenderData = new FragmentRenderData(ActivityStack.getInstance().getCurrentActivity(),
                        activityName, LifeCycleName, startFragmentTime, endFragmentTime, extra);
                fragmentRenderData.setBehaviorTxId(BehaviorFileManager.getInstance().getCurrentBehavior().getBehaviorTxId());
                CollectorManager.getInstance().collect(fragmentRenderData);
            }
        }
    }
}
