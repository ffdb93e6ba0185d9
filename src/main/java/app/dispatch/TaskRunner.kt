/*
 * Runs one of many small deferred actions, chosen by taskType, as a Runnable. The target and
 * argument are untyped, and each branch casts them to the types it expects, so a mismatched pair
 * fails with ClassCastException only when run() executes, not when the task is built. The branches
 * cover player analytics events, executor chaining, job and upload completion, callback delivery,
 * surface swaps, work-listener notification, exit-info reporting, clock-sync setup, RUM
 * configuration and session-id lookup. The instance keeps no state beyond its three constructor
 * values.
 */
package app.dispatch

import analytics.ListenerEvent
import android.app.ApplicationExitInfo
import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.os.Handler
import android.view.ViewGroup
import android.widget.ImageView
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import backpress.BackCallbackEntry
import backpress.BackDispatcher
import callbacks.ResultCallback
import checks.PackageChecker
import app.envelope.Envelope
import clockdefaults.ClockDefaults
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper
import com.datadog.android.rum.internal.domain.scope.RumRawEvent
import com.datadog.android.rum.internal.monitor.DatadogRumMonitor
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import commands.CommandRegistry
import config.ConfigConverters
import config.SessionConfig
import app.core.FloatWrapper
import core.RendererRef
import app.core.VariantHolder
import core.WorkId
import coroutinesupport.PendingContinuation
import executor.ExecutorGuard
import exits.ExitEventTask
import exits.ExitInfoReporter
import exits.ExitMessages
import exits.JsonStateReader
import features.CoreMessages
import features.FeatureHandle
import features.KronosHolder
import featureutil.FeatureUtils
import filters.LogFilter
import fonts.FontCallback
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.android.HandlerContext
import listeners.StateListener
import logging.LogTarget
import media.MediaEvent
import model.Timestamped
import ntp.NtpHost
import ntpclient.ClockSource
import ntpclient.NtpSyncService
import player.Counters
import player.ModelChange
import player.ModelHolder
import prefs.PrefsStore
import priority.Priority
import render.Renderer
import reports.ReportSender
import rumcontext.RumContext
import rumevents.ConfigurationEvent
import rumtasks.MonitorTask
import runtime.TransportContext
import runtime.TransportRuntime
import scheduling.WorkScheduler
import scopes.SessionScope
import source.EventSink
import source.MediaId
import sync.SyncLogger
import tasks.CompletionSource
import threading.TaskPoster
import timers.NotificationTimer
import trackers.StateTracker
import util.Consumer
import video.MediaCallback
import work.EventQueue
import work.ExecutionListener
import work.StartToken
import work.WorkStarter
import workops.WorkOperations

/**
 * The values 0 through 28 each select their own branch, and any other taskType falls to the else
 * branch, which looks up the session id.
 */
class TaskRunner(
    val taskType: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Each branch reads target and argument in a fixed role, so a caller must pair every
        // taskType with objects of exactly the cast types below.
        when (taskType) {
            0 -> {
                val future = target as FloatWrapper
                val promise = argument as Counters
                // Empty lock acquisition publishes the counters' latest values
                synchronized(promise) {}
                // The holder reached through secondary must be a ModelHolder, and the current
                // queue item must be a MediaId, or the casts below throw.
                val holder = future.secondary as ModelHolder
                val analytics = holder.player.analytics
                // Sends event code 1013 with ListenerEvent(13), timed against the item currently
                // at the head of the analytics queue.
                analytics.sendEvent(analytics.createEventTime(analytics.queue.current as MediaId), 1013, ListenerEvent(13))
            }
            1 -> {
                // Dispatch pending callback invocation
                val ref = target as Scheduler
                val outcome = argument as Outcome
                val serviceHost = ref.source as ServiceHost
                // If the wrapper has no handler, the safe call skips the post, and the outcome is
                // dropped without any error.
                val wrapper = serviceHost.listenerWrapper
                (wrapper.handler as Handler?)?.post(RunnableTask(wrapper, outcome, 9))
            }
            // Passes false as the second argument to the registry update for the given string key.
            2 -> {
                (target as CommandRegistry).update(argument as String, false)
            }
            3 -> {
                // Run the command, then let the executor continue with the next one
                val runnable = target as Runnable
                val doneSignal = argument as ExecutorGuard
                // The finally block runs scheduleNext even when the command throws, so one failing
                // command cannot stall the commands queued behind it. The exception still
                // propagates to the caller afterwards.
                try {
                    runnable.run()
                } finally {
                    doneSignal.scheduleNext()
                }
            }
            4 -> {
                // The argument is forwarded unchanged, including null.
                val callback = target as Consumer<Any?>
                callback.accept(argument)
            }
            5 -> {
                val sink = target as EventSink
                sink.onEvent(argument as MediaEvent)
            }
            6 -> {
                // Report the job as finished without rescheduling
                val wrapper = target as JobInfoSchedulerService
                val jobParams = argument as JobParameters
                wrapper.jobFinished(jobParams, false)
            }
            // The Typeface is nullable and is delivered as it is, so the callback must handle
            // null.
            7 -> {
                (target as FontCallback).deliver(argument as Typeface?)
            }
            8 -> {
                val poster = target as TaskPoster
                // Hands the runnable to the poster, which decides where and when it runs.
                poster.post(argument as Runnable)
            }
            9 -> {
                val sender = target as ReportSender
                val latch = argument as CountDownLatch
                try {
                    val transport = sender.transport
                    // The transport's context is copied with the highest priority, and the upload
                    // is then requested for that context.
                    val priority: Priority = Priority.HIGHEST
                    val context = (transport.context as TransportContext).withPriority(priority)
                    TransportRuntime.getInstance().uploader.upload(context, 1)
                } catch (e: Exception) {
                    // Upload failures are ignored; waiters are released below
                }
                // The countdown sits after the try/catch, so threads waiting on the latch are
                // released whether the upload succeeds or throws an Exception.
                latch.countDown()
            }
            10 -> {
                val rendererRef = target as RendererRef
                val callback = argument as MediaCallback
                val renderer = rendererRef.renderer as Renderer
                // Forwards the media callback to the renderer's callback list for dispatch.
                renderer.callbacks.dispatch(callback)
            }
            11 -> {
                val m = target as VariantHolder
                val callback = argument as MediaCallback
                val listenerRef = m.secondary as ModelHolder
                val player = listenerRef.player
                // The callback is stored on the player before event 25 is sent, so listeners that
                // react to the ModelChange already see the new callback on the player.
                player.mediaCallback = callback
                player.listeners.sendEvent(25, ModelChange(callback))
            }
            12 -> {
                val o = target as VariantHolder
                // This follows the same pattern as branch 0, but sends code 1020 and passes the
                // counters and the event time into the NotificationTimer.
                val doneSignal = argument as Counters
                val sync = doneSignal
                synchronized(sync) {
                    // Empty lock acquisition publishes the counters' latest values
                }
                val modelRef = o.secondary as ModelHolder
                val analytics = modelRef.player.analytics
                val eventTime = analytics.createEventTime(analytics.queue.current as MediaId)
                analytics.sendEvent(eventTime, 1020, NotificationTimer(eventTime, doneSignal, 19))
            }
            13 -> {
                val view = target as SphericalGLSurfaceView
                val newTexture = argument as SurfaceTexture
                // The previous values are captured before they are overwritten, so they can be
                // released once every listener has moved to the new surface.
                val surface = view.g
                val callback = view.h

                val texture = newTexture
                val newSurface = android.view.Surface(texture)
                view.g = newTexture
                view.h = newSurface

                // Each element of view.a is cast to ModelHolder, and its player is switched to the
                // new Surface before the old objects are released. The safe calls below skip the
                // release when there was no previous value, such as on the first attach.
                for (listener in view.a) {
                    (listener as ModelHolder).player.setVideoOutput(newSurface)
                }
                surface?.release()
                callback?.release()
            }
            14 -> {
                // Passes the bitmap and the target ImageView to the image helper.
                com.braze.images.f_2.a(target as Bitmap, argument as ImageView)
            }
            15 -> {
                val list = target as EventQueue
                val workId = argument as WorkId
                // The listeners are iterated while holding list.lock, so code that changes the
                // list under the same lock cannot modify it mid-loop. Each listener is told the
                // work id executed, with false as the flag.
                synchronized(list.lock) {
                    for (listener in list.listeners) {
                        (listener as ExecutionListener).onExecuted(workId, false)
                    }
                }
            }
            16 -> {
                // Hands the in-app message wrapper its parent ViewGroup.
                com.braze.ui.inappmessage.`DefaultInAppMessageViewWrapper$open$2`.b(
                    target as DefaultInAppMessageViewWrapper,
                    argument as ViewGroup
                )
            }
            17 -> {
                (target as com.google.firebase.messaging.j_2).a(argument as Intent)
            }
            18 -> {
                // The value from messaging.h() completes the source. Any Exception is routed to
                // setException instead, so whoever waits on the completion receives the failure
                // rather than hanging.
                val messaging = target as com.google.firebase.messaging.q
                val completion = argument as CompletionSource<Any?>
                try {
                    completion.setResult(messaging.h())
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }
            19 -> {
                val scheduler = target as WorkScheduler
                // Stops the work identified by the token through the scheduler's launcher, passing
                // reason code 3.
                val token = argument as StartToken
                (scheduler.launcher as VariantHolder).stopWork(token, 3)
            }
            20 -> {
                val wrapper = target as ExitInfoReporter
                val info = argument as ApplicationExitInfo
                // If no last state was saved, a level-3 message is logged and nothing is reported.
                val lastSessionState = wrapper.sdkCore.readLastState()
                if (lastSessionState == null) {
                    PackageChecker.log(
                        wrapper.sdkCore.internalLogger(),
                        3,
                        LogTarget.USER,
                        ExitMessages.noLastState,
                        null,
                        false,
                        56
                    )
                } else {
                    val reader = wrapper.lazyReader.value
                    val writer = wrapper.writer
                    val state = reader as JsonStateReader
                    val sdkcore = state.sdkCore
                    // The as? cast yields null when the parsed state is not Timestamped, and in
                    // that case the branch ends silently.
                    val baseEvent = state.parser.fromJson(lastSessionState) as? Timestamped
                    if (baseEvent != null) {
                        // The comparison is strict: with a recorded timestamp of 1000, an exit at
                        // 1500 is reported, but an exit at exactly 1000 is skipped.
                        val applicationStartedTimestamp =
                            baseEvent.timestamp
                        // Only exits after the last recorded state are reported
                        if (info.timestamp > applicationStartedTimestamp) {
                            // Without the "rum" feature, a level-4 message is logged and the exit
                            // is dropped.
                            val feature = sdkcore.getFeature("rum")
                            if (feature == null) {
                                PackageChecker.log(
                                    sdkcore.internalLogger(),
                                    4,
                                    LogTarget.USER,
                                    ExitMessages.noRumFeature,
                                    null,
                                    false,
                                    56
                                )
                            } else {
                                // The exit event is built and written inside the feature's
                                // context, from the parsed base event, the reader, the exit info
                                // and the writer.
                                FeatureUtils.runWithContext(
                                    feature,
                                    ExitEventTask(baseEvent, state, info, writer, 0)
                                )
                            }
                        }
                    }
                }
            }
            21 -> {
                // Registers the back-callback entry with the given owner.
                BackDispatcher.`_access$addObserverForBackInvoker`(
                    target as androidx.fragment.app.N,
                    argument as BackCallbackEntry
                )
            }
            22 -> {
                val listeners = target as List<*>
                val conditionResult = argument as StateTracker<*>
                // currentState is read again for each listener, so listeners receive whatever
                // state the tracker holds at that moment.
                for (listener in listeners) {
                    (listener as StateListener<Any?>).onStateChanged(conditionResult.currentState)
                }
            }
            23 -> {
                // Mirrors branch 3 with the roles swapped: here the guard is the target and the
                // runnable is the argument.
                val doneSignal = target as ExecutorGuard
                val runnable = argument as Runnable
                try {
                    runnable.run()
                } finally {
                    doneSignal.scheduleNext()
                }
            }
            24 -> {
                // Resumes the pending continuation through the handler context's helper.
                HandlerContext.k(target as PendingContinuation<*>, argument as HandlerContext)
            }
            25 -> {
                val dispatcher = target as WorkStarter
                // The UUID is converted to its string form, because the work operation looks up
                // work by string id.
                val id = (argument as UUID).toString()
                WorkOperations.runForId(dispatcher, id)
            }
            26 -> {
                val host = target as KronosHolder
                val secureContext = argument as Context
                // A device-protected storage context lets the preferences be read before the user
                // unlocks the device. If none is returned, the given context is used instead.
                val contextCompat = secureContext.createDeviceProtectedStorageContext()
                val protectedContext = contextCompat ?: secureContext

                // The client is given the addresses of four fixed NTP hosts.
                val urls = listOf(NtpHost.NTP_0, NtpHost.NTP_1, NtpHost.NTP_2, NtpHost.NTP_3)
                    .map { it.address }
                // 30 minutes is 1,800,000 ms and 5 minutes is 300,000 ms. They are passed
                // positionally, with the request timeout before the minimum wait.
                val minWaitTimeMillis = TimeUnit.MINUTES.toMillis(30)
                val requestTimeoutMillis = TimeUnit.MINUTES.toMillis(5)
                val currentLogger = host.logHandler

                val sntpClient = SyncLogger(currentLogger, 1)

                val ioScheduler = ClockDefaults.syncTimeout
                val ntpScheduler = ClockDefaults.responseLimit

                val logFilter = LogFilter(23)
                val preferences = protectedContext.getSharedPreferences(
                    "com.lyft.kronos.shared_preferences",
                    Context.MODE_PRIVATE
                )
                // Sync state is persisted in the private preferences file opened above.
                val sharedPreferences = PrefsStore(preferences, 10)
                val clockPair = Scheduler(logFilter, ClockSource(), ClockSource())
                val layoutCache = VariantHolder(2, sharedPreferences, logFilter)
                val gateway = NtpSyncService(
                    clockPair, logFilter, layoutCache, sntpClient, urls, ioScheduler,
                    requestTimeoutMillis, minWaitTimeMillis, ntpScheduler
                )
                val syncListener = Envelope(gateway, logFilter)
                // If start() throws IllegalStateException, it is logged at level 5, and the clock
                // is still installed below, so the host gets a clock even when the first sync
                // fails to start.
                try {
                    gateway.start()
                } catch (ex: IllegalStateException) {
                    PackageChecker.log(host.logHandler, 5, LogTarget.MAINTAINER, CoreMessages.ntpSyncFailed, ex, false, 48)
                }
                // The host's clock and clock source both wrap the same Envelope, so they share the
                // one sync service.
                host.clock = Scheduler(syncListener, 19)
                host.clockSource = syncListener
            }
            27 -> {
                val handle = target as FeatureHandle
                val data = argument as SessionConfig
                val err = data.settings
                val sdkCore = handle.getFeature("rum")
                // If the "rum" feature is absent, no configuration event is sent.
                if (sdkCore != null) {
                    val featureScope = data.enabled
                    val message = err.uploadSetting
                    val kind = err.sizeSetting
                    val stack = err.levelSetting
                    // The upload, size and level settings are converted before sending, and the
                    // fourth field is fixed to false.
                    sdkCore.sendEvent(
                        ConfigurationEvent(
                            featureScope,
                            ConfigConverters.intervalOf(message),
                            ConfigConverters.sizeOf(kind),
                            false,
                            ConfigConverters.levelOf(stack)
                        )
                    )
                }
            }
            28 -> {
                val sourceRef = target as DatadogRumMonitor
                val rumEvent = argument as RumRawEvent
                // The measurement runs while holding sourceRef.g as a lock. The label ends with
                // the event's simple class name, or "Unknown" for anonymous classes, which have no
                // simple name.
                synchronized(sourceRef.g) {
                    val logger = sourceRef.a_4.internalLogger()
                    val eventName = rumEvent::class.simpleName ?: "Unknown"
                    PackageChecker.measure(
                        logger,
                        DatadogRumMonitor::class.java,
                        "RUM event - " + eventName,
                        0.001f,
                        MonitorTask(21, sourceRef, rumEvent)
                    )
                }
                // The delayed post is scheduled after the lock is released.
                sourceRef.c.postDelayed(
                    sourceRef.h,
                    DatadogRumMonitor.k
                )
            }
            else -> {
                // Reports the active session's id, or null when there is none
                val monitor = target as DatadogRumMonitor
                val callback = argument as ResultCallback
                var sessionId: String? = null
                // With no application scope, or no active session, sessionId stays null.
                val applicationScope = monitor.g
                if (applicationScope != null) {
                    val activeSession =
                        applicationScope.n.firstOrNull { (it as SessionScope).isActive() } as SessionScope?
                    val context = activeSession?.currentContext()
                    if (context != null) {
                        val id = context.sessionId
                        // A session id is reported only if its state is not 1 and the id is not
                        // RumContext.NULL_ID. For example, an active session with state 2 and a
                        // real id reports that id, while state 1 yields null.
                        if (context.sessionState != 1 && id != RumContext.NULL_ID) {
                            sessionId = id
                        }
                    }
                }
                // The callback is invoked exactly once, with either the id or null.
                callback.invoke(sessionId)
            }
        }
    }
}
