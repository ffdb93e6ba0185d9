/*
 * Wraps a small job, chosen by an integer code and two untyped arguments, as a Runnable. run casts
 * both arguments to the types that code expects and does the job, so pairing a code with the wrong
 * objects fails with a ClassCastException only when run executes. The jobs fill a content buffer,
 * notify fragment and activity trackers, publish the audio manager, detect the network type
 * through networkKind, wire providers, set up threads, complete futures, handle cart and login
 * JSON, merge playback updates, write bounded files and forward media metrics. All shared state
 * lives in the argument objects, and several branches lock on those objects.
 */
package app.dispatch5

import activitytracking.ActivityTracker
import activitytracking.TrackingMessages
import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.content.IntentFilter
import android.graphics.Bitmap
import android.media.AudioManager
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.net.ConnectivityManager
import android.os.Build
import android.os.StrictMode
import android.telephony.TelephonyManager
import androidx.fragment.app.I_2
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.P_2
import androidx.recyclerview.widget.b_2
import app.callback.LoginStateHandler
import app.util2.CollectionUtils2
import audio.AudioManagerHolder
import co.kr.lorlazo.mainapp.base.log
import co.kr.lorlazo.mainapp.view.SubActivity
import com.braze.ui.banners.BannerView
import com.google.android.gms.internal.measurement.L1_2
import executors.DelegatingFuture
import executors.PriorityThreadFactory
import files.FileProvider
import filewriters.ByteWriter
import fragmenttracking.PlatformFragmentTracker
import fragmenttracking.SupportFragmentTracker
import futures.BaseFuture
import holders.FutureHolder
import inject.ValueProvider
import java.io.File
import java.util.concurrent.Callable
import logger.LogHandler
import logger.LogHandlerDefaults
import logger.LogTarget
import logutil.Logs
import mediautil.Checks
import mediautil.DisplayInfoCallback
import mediautil.LooperHandler
import mediautil.NetworkTypeMonitor
import mediautil.PendingUpdate
import mediautil.ReadySignal
import metrics.MetricsReporter
import monitors.ActivityMonitor
import monitors.MonitorRegistry
import notices.Messages
import org.json.JSONObject
import persistence.BoundedFileWriter
import persistence.OversizeMessage
import player.OptionItemClickListener
import player.PlaybackSnapshot
import player.PlaylistSnapshot
import player.StateTransform
import providers.DeferredProvider
import providers.LazySetProvider
import receivers.ReceiverRelay
import serialization.DataSerializer
import tasks.WriteTask

/**
 * Runs one of several small tasks, selected by [kind], on the two given objects.
 */
class ActionDispatcher(val kind: Int, val first: Any?, val second: Any?) : Runnable {

    /**
     * Secondary constructor that always selects kind 1 (set text on the owner's buffer); the Int
     * argument is ignored.
     */
    constructor(owner: ContentOwner, unused: Int, text: CharSequence) : this(1, owner, text)

    /**
     * Any kind not matched by an explicit branch, including negative values, falls to the final
     * else branch and is treated as a playback state event.
     */
    override fun run() {
        when(kind) {
            0 -> {
                val thisObj = first as ContentOwner
                val argObj = second as ContentItem
                val state = thisObj.state
                // The buffer is created on first use, so kinds 0 and 1 share one ContentBuffer per
                // owner state, whichever runs first.
                if (state.buffer == null) {
                    state.buffer = ContentBuffer()
                }
                state.buffer.setItem(argObj)
            }
            1 -> {
                val thisObj = first as ContentOwner
                val argObj = second as CharSequence
                val state = thisObj.state
                if (state.buffer == null) {
                    state.buffer = ContentBuffer()
                }
                state.buffer.setText(argObj)
            }
            2 -> {
                val thisObj = first as SupportFragmentTracker
                val fragment = second as I_2

                // The logger comes from the SDK core when one is attached and from the unbound
                // default otherwise, so a callback failure is still logged with no core.
                val consumer = thisObj.consumer
                val core = thisObj.sdkCore
                val logger: LogHandler = if (core != null) core.logger() else LogHandlerDefaults.unbound
                // The consumer is called before the delegate and outside the try block, so an
                // exception from the consumer escapes run and the delegate is not called.
                consumer.accept(fragment)
                try {
                    thisObj.delegate.onReady(fragment)
                } catch (ex: Exception) {
                    Logs.logToTargets(
                        logger,
                        5,
                        CollectionUtils2.asList(arrayOf(LogTarget.MAINTAINER, LogTarget.TELEMETRY)),
                        Messages.callbackFailure,
                        ex,
                        null,
                        48
                    )
                }
            }
            // Same sequence as kind 2, but for platform Fragment instances tracked by
            // PlatformFragmentTracker.
            3 -> {
                val thisObj = first as PlatformFragmentTracker
                val fragment = second as Fragment

                val consumer = thisObj.consumer
                val core = thisObj.sdkCore
                val logger: LogHandler = if (core != null) core.logger() else LogHandlerDefaults.unbound
                consumer.accept(fragment)
                try {
                    thisObj.delegate.onReady(fragment)
                } catch (ex: Exception) {
                    Logs.logToTargets(
                        logger,
                        5,
                        CollectionUtils2.asList(arrayOf(LogTarget.MAINTAINER, LogTarget.TELEMETRY)),
                        Messages.callbackFailure,
                        ex,
                        null,
                        48
                    )
                }
            }
            4 -> {
                val context = first as Context
                val signal = second as ReadySignal
                // The audio manager is stored in the shared holder before the signal opens, so any
                // thread waiting on the signal finds it already assigned.
                AudioManagerHolder.audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
                signal.open()
            }
            5 -> {
                val thisObj = first as b_2
                val optionAlaCarteModelVar = second as StateTransform
                // The transform is applied to the current value and the result is written back
                // before it is posted, so a later kind 5 run builds on this result even if the
                // post is skipped.
                val updated = optionAlaCarteModelVar.apply(thisObj.f)
                thisObj.f = updated
                val transientMappingVar = PendingUpdate(thisObj, updated, 1)
                val handlerWrapper = thisObj.c as LooperHandler
                // only post while the handler's thread is still running
                if (handlerWrapper.handler.looper.thread.isAlive) {
                    handlerWrapper.post(transientMappingVar)
                }
            }
            6 -> {
                val thisObj = first as NetworkTypeMonitor
                val context = second as Context
                val intentFilter = IntentFilter()
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
                // Each run registers a new ReceiverRelay for connectivity broadcasts, so running
                // kind 6 twice on the same context gives two receivers.
                context.registerReceiver(ReceiverRelay(thisObj, 4), intentFilter)
            }
            7 -> {
                val broadcastReceiver = first as ReceiverRelay
                val context = second as Context

                val nfn = broadcastReceiver.target as NetworkTypeMonitor

                // The relay's target must be a NetworkTypeMonitor; the coarse kind from
                // networkKind is refined only for LTE on API 31 and above.
                val networkKind = networkKind(context)

                if (Build.VERSION.SDK_INT >= 31 && networkKind == 5) {
                    try {
                        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

                        // registering delivers the current display info to the callback, which refines the type
                        val varias = DisplayInfoCallback(nfn)
                        manager.registerTelephonyCallback(nfn.executor, varias)
                        manager.unregisterTelephonyCallback(varias)
                    } catch (ex: RuntimeException) {
                        nfn.updateNetworkType(5)
                    }
                } else {
                    nfn.updateNetworkType(networkKind)
                }
            }
            8 -> {
                BannerView.b(first as BannerView, second as String)
            }
            9 -> {
                val thisObj = first as DeferredProvider
                val obj1 = second as ValueProvider
                // The check runs before the lock, and the swap under the lock takes the pending
                // handler and clears it, so that handler is invoked once, outside the lock, with
                // the new provider.
                if (thisObj.delegate !== DeferredProvider.EMPTY) {
                    throw IllegalStateException("provide() can be called only once.");
                }
                synchronized(thisObj) {
                    val transientOpt = thisObj.handler
                    thisObj.handler = null
                    thisObj.delegate = obj1
                    transientOpt
                }.handle(obj1)
            }
            10 -> {
                val thisObj = first as LazySetProvider
                val obj1 = second as ValueProvider
                // Locking on the provider keeps the switch from queued providers to resolved
                // values consistent: before values exist the provider is queued, afterwards it is
                // resolved at once with get().
                synchronized(thisObj) {
                    if (thisObj.values == null) {
                        thisObj.providers.add(obj1)
                    } else {
                        thisObj.values.add(obj1.get())
                    }
                }
            }
            11 -> {
                val thisObj = first as PriorityThreadFactory
                val obj1 = second as Runnable
                // Priority and StrictMode policy apply to the thread executing run, so the wrapped
                // runnable runs under them; a null policy leaves the thread's current policy
                // unchanged.
                android.os.Process.setThreadPriority(thisObj.priority)

                val policy: StrictMode.ThreadPolicy? = thisObj.threadPolicy
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }

                obj1.run()
            }
            12 -> {
                val thisObj = first as Callable<*>
                val obj1: BaseFuture = (second as FutureHolder).future as DelegatingFuture

                try {
                    // The callable's result completes the future. An Exception becomes the
                    // future's failure instead, while Errors are not caught and escape run.
                    obj1.set(thisObj.call())
                } catch (ex: Exception) {
                    obj1.setException(ex)
                }
            }
            13 -> {
                PlayerView.a(first as PlayerView, second as Bitmap)
            }
            14 -> {
                val messageBody = first as String
                val message = second as SubActivity
                // This first parse is outside any try, so a malformed body or a missing CART_CNT
                // key throws out of run before anything is dispatched or emitted.
                val cartCntEntry = JSONObject(messageBody).get("CART_CNT").toString()
                message.viewModel.dispatch(LoginStateHandler(message, cartCntEntry))
                message.viewModel.cartCount.emit(cartCntEntry)
                var isLoginEntry = ""
                // IS_LOGIN is optional: a parse or lookup failure is only logged, and the login
                // handler is dispatched anyway with the initial value.
                try {
                    val obj = JSONObject(messageBody)
                    isLoginEntry = obj.get("IS_LOGIN").toString()
                } catch (e: Exception) {
                    log("IS_LOGIN exception")
                }
                message.viewModel.dispatch(LoginStateHandler(isLoginEntry, message))
            }
            15 -> {
                val playerControlView = first as OptionItemClickListener
                val optionAlaCarteModelVar = second as P_2
                // Each update reduces the pending count by its own amount. Example: with 2
                // pending, an update carrying 1 leaves 1 and nothing is applied; the next update
                // carrying 1 reaches 0 and applies its snapshot.
                playerControlView.pendingAcks -= optionAlaCarteModelVar.b

                val emittor = playerControlView.pendingAcks
                // A discontinuity flagged by any intermediate update is remembered, so it is still
                // reported when the final update arrives.
                if (optionAlaCarteModelVar.d) {
                    playerControlView.discontinuityReason = optionAlaCarteModelVar.e
                    playerControlView.hasDiscontinuity = true
                }

                if (emittor == 0) {
                    val payload = optionAlaCarteModelVar.f as PlaybackSnapshot
                    val timelineVar = payload.timeline

                    // When the timeline goes from non-empty to empty, the masked index and
                    // position are reset to -1 and 0.
                    val seeking = !playerControlView.playbackSnapshot.timeline.isEmpty() && timelineVar.isEmpty()
                    if (seeking) {
                        playerControlView.maskingIndex = -1
                        playerControlView.maskingPosition = 0L
                    }
                    if (!timelineVar.isEmpty()) {
                        val allMediaItems = (timelineVar as PlaylistSnapshot).timelines
                        // Timelines are matched to holders by index, so the counts must be equal
                        // or checkState fails.
                        Checks.checkState(allMediaItems.size == playerControlView.holders.size)

                        allMediaItems.forEachIndexed { index, mediaItem ->
                            playerControlView.holders[index].timeline = mediaItem
                        }
                    }

                    val positionDiscontinuity = playerControlView.hasDiscontinuity
                    // A position change is reported only when a discontinuity is pending and
                    // either the period key or the requested position differs from the current
                    // snapshot.
                    val positionChanged = when {
                        positionDiscontinuity -> {
                            !(payload.periodKey == playerControlView.playbackSnapshot.periodKey
                                    && payload.requestedPosition == playerControlView.playbackSnapshot.position)
                        }
                        else -> false
                    }

                    // unset time
                    var newPosition = -9223372036854775807L
                    if (positionChanged) {
                        // With an empty timeline or an ad period the requested position is used as
                        // is. Otherwise the period's window offset is added: requested 5000 with
                        // windowOffset 2000 gives 7000.
                        newPosition = if (timelineVar.isEmpty() || payload.periodKey.isAd()) {
                            payload.requestedPosition
                        } else {
                            val periodVar = payload.periodKey.uid
                            val currentPosition = payload.requestedPosition
                            // getPeriod fills the shared period object in place, so windowOffset
                            // is read only after this call.
                            timelineVar.getPeriod(periodVar, playerControlView.period)

                            currentPosition + playerControlView.period.windowOffset
                        }
                    }

                    // The flag is cleared before the snapshot is applied, so the next batch of
                    // updates starts without a stale discontinuity.
                    playerControlView.hasDiscontinuity = false
                    playerControlView.updatePlaybackSnapshot(
                        payload,
                        1,
                        positionChanged,
                        playerControlView.discontinuityReason,
                        newPosition,
                        -1,
                        false
                    )
                }
            }
            16 -> {
                val nnItem = first as WriteTask
                val any = second
                val nn1 = nnItem.writer as BoundedFileWriter

                // A null result from serialization skips the write entirely and logs nothing here.
                val bytes = L1_2.J(nn1.serializer as DataSerializer, any, nn1.logger as LogHandler)

                if (bytes != null) {
                    // Locking on the writer serializes size checks, file selection and writes from
                    // concurrent tasks that share it.
                    synchronized(nn1) {
                        val size = bytes.size
                        // The limit is 4096 * 128 = 524288 bytes. A 600000-byte payload is logged
                        // as oversize and dropped; 524288 bytes or fewer are written.
                        if (size > 4096 * 128L) {
                            val message = OversizeMessage(size, 0, nn1)

                            Logs.logToTargets(
                                nn1.logger as LogHandler,
                                5,
                                CollectionUtils2.asList(arrayOf(LogTarget.USER, LogTarget.TELEMETRY)),
                                message,
                                null,
                                null,
                                56
                            )
                        } else {
                            // When the provider returns no writable file the data is dropped
                            // without logging.
                            val file: File? = (nn1.fileProvider as FileProvider).nextWritableFile()
                            if (file != null) {
                                (nn1.fileWriter as ByteWriter).write(file, bytes, false)
                            }
                        }
                    }
                }
            }
            17 -> {
                val objInner2 = first as ActivityTracker
                val activity = second as Activity
                val consumer = objInner2.consumer
                val logDestVar = objInner2.logger()
                // As with the fragment trackers, the consumer runs first and outside the try
                // block, so its exceptions are not caught here.
                consumer.accept(activity)

                var monitor: ActivityMonitor? = null
                try {
                    val core = objInner2.sdkCore
                    if (core != null) {
                        // Without an SDK core no monitor is looked up, so onReady is skipped and
                        // only the missing-core message is logged.
                        monitor = MonitorRegistry.find(core)
                    } else {
                        Logs.logToTarget(
                            LogHandlerDefaults.unbound,
                            3,
                            LogTarget.USER,
                            TrackingMessages.missingCore,
                            null,
                            false,
                            56
                        )
                    }

                    monitor?.onReady(activity)
                } catch (ex: Exception) {
                    Logs.logToTargets(
                        logDestVar,
                        5,
                        CollectionUtils2.asList(arrayOf(LogTarget.MAINTAINER, LogTarget.TELEMETRY)),
                        Messages.callbackFailure,
                        ex,
                        null,
                        48
                    )
                }
            }
            18 -> {
                val reporter = first as MetricsReporter
                val event = second as TrackChangeEvent
                // Kinds 18 to 21 and the default branch each forward one metrics event type
                // unchanged to the reporter's session.
                reporter.session.reportTrackChangeEvent(event)
            }
            19 -> {
                val reporter = first as MetricsReporter
                val event = second as NetworkEvent
                reporter.session.reportNetworkEvent(event)
            }
            20 -> {
                val reporter = first as MetricsReporter
                val event = second as PlaybackErrorEvent
                reporter.session.reportPlaybackErrorEvent(event)
            }
            21 -> {
                val reporter = first as MetricsReporter
                val metrics = second as PlaybackMetrics
                reporter.session.reportPlaybackMetrics(metrics)
            }
            else -> {
                val reporter = first as MetricsReporter
                val event = second as PlaybackStateEvent
                reporter.session.reportPlaybackStateEvent(event)
            }
        }
    }

    // Result codes: 0 unknown, 1 offline, 2 wifi, 3 2G, 4 3G, 5 4G, 6 other cellular, 7 ethernet, 8 other, 9 5G
    private fun networkKind(context: Context): Int {
        // A missing ConnectivityManager gives 0, the unknown code.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            ?: return 0

        // Reading the active network can throw a SecurityException, which also gives 0, not an
        // offline result.
        val info = try {
            manager.activeNetworkInfo
        } catch (ex: SecurityException) {
            return 0
        }

        // No active network, or one that is not connected, gives 1.
        if (info == null || !info.isConnected) {
            return 1
        }

        // The code is taken from the network's type, and for mobile networks from its subtype; any
        // type not listed gives 8.
        return when (info.type) {
            ConnectivityManager.TYPE_WIFI -> 2

            ConnectivityManager.TYPE_ETHERNET -> 7
            ConnectivityManager.TYPE_MOBILE,
            ConnectivityManager.TYPE_MOBILE_DUN,
            ConnectivityManager.TYPE_MOBILE_HIPRI -> when (info.subtype) {
                TelephonyManager.NETWORK_TYPE_GPRS,
                TelephonyManager.NETWORK_TYPE_EDGE -> 3
                TelephonyManager.NETWORK_TYPE_UMTS,
                TelephonyManager.NETWORK_TYPE_CDMA,
                TelephonyManager.NETWORK_TYPE_EVDO_0,
                TelephonyManager.NETWORK_TYPE_EVDO_A,
                TelephonyManager.NETWORK_TYPE_EVDO_B,
                TelephonyManager.NETWORK_TYPE_1xRTT,
                TelephonyManager.NETWORK_TYPE_HSDPA,
                TelephonyManager.NETWORK_TYPE_HSUPA,
                TelephonyManager.NETWORK_TYPE_HSPA,
                TelephonyManager.NETWORK_TYPE_EHRPD,
                TelephonyManager.NETWORK_TYPE_IDEN,
                TelephonyManager.NETWORK_TYPE_HSPAP,
                17
                 -> 4
                TelephonyManager.NETWORK_TYPE_LTE -> 5
                18 -> 2
                // NR counts as 5G (9) only from API 29; on older releases it gives 0.
                TelephonyManager.NETWORK_TYPE_NR -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) 9 else 0
                }
                else -> 6
            }

            // WiMAX is reported with the same code as LTE.
            ConnectivityManager.TYPE_WIMAX -> 5

            else -> 8
        }
    }
}
