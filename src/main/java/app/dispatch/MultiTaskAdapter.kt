/*
 * Routes many unrelated callback interfaces through one class whose constructor takes an untyped
 * target and an integer kind. Each override casts target to the type it needs and, where several
 * behaviours share one interface, switches on kind to pick the branch. The two fields are never
 * changed after construction, and a target of the wrong type for the invoked method fails with a
 * ClassCastException. Roles include building track lists, scoring codecs, filtering request
 * headers, mapping stream time to samples, maintaining the event-store database inside
 * transactions, and creating objects reflectively.
 */
package app.dispatch

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.Window

import co.kr.lorlazo.mainapp.base.AppApplication
import co.kr.lorlazo.mainapp.base.applySystemBarInsetsListener

import codec.CodecInfo
import codec.CodecScorer
import codec.CodecUtil

import collect.FrozenArrayList
import collect.FrozenList
import collect.FrozenListBuilder

import com.braze.BrazeUser
import com.braze.events.IValueCallback
import com.braze.location.GooglePlayLocationUtils
import com.braze.location.f_2
import com.braze.managers.IBrazeGeofenceLocationUpdateListener
import com.braze.managers.b0_2
import com.braze.ui.UserJavascriptInterfaceBase
import com.google.firebase.messaging.H_2
import com.google.firebase.messaging.J_2
import com.google.firebase.messaging.x_2
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator

import eventstore.SqlEventStore

import extractor.StreamMetadata
import extractor.TimeConverter

import functions.SuccessAction
import functions.SuccessCallback

import http.RequestBuilder

import insets.InsetsListener
import insets.WindowInsetsSnapshot

import media.FormatInfo
import media.TrackGroupInfo

import metrics.ClientMetricsReport
import metrics.DropReason

import metricsreader.MetricsCursorReader

import reflection.ReflectionSupport

import roomdb.OpenHelperCallback

import scheduling.MetricsUploadJob
import scheduling.WorkStarter

import selection.SelectionParameters
import selection.TrackInfo
import selection.TrackInfoFactory

import sqlite.OpenHelper
import sqlite.OpenHelperConfiguration
import sqlite.OpenHelperFactory

import sqliteframework.FrameworkOpenHelper

import sync.GuardedSection

import taskutil.TaskResults

import tasks.PendingTask
import tasks.TaskCompleteListener
import tasks.TaskContinuation
import tasks.TaskFailureListener
import tasks.TaskSuccessListener

import textcue.TextCue

import tracing.TracingHeadersInjector

import transport.TransportTarget

import util.Consumer
import util.MediaUtil

import work.StoreOperation
import work.TaskFactory

import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ScheduledFuture

// One adapter for many callback interfaces; kind selects what target is and which branch runs.
class MultiTaskAdapter(val target: Any?, val kind: Int) : TaskContinuation<Any?, Any?>, CodecScorer<Any?>,
    GuardedSection<Any?>, TrackInfoFactory, TimeConverter, TaskCompleteListener<Any?>, TracingHeadersInjector,
    OpenHelperFactory, TaskSuccessListener<Any?>, InsetsListener, TaskFailureListener, IValueCallback<Any?>,
    ObjectConstructor<Any?>, Consumer<Any?> {

    /**
     * Builds one TrackInfo per track in the group, pairing track i with formatSupport[i], so
     * formatSupport must hold at least trackGroup.length entries. An empty group yields an empty
     * list.
     */
    override fun create(rendererIndex: Int, trackGroup: TrackGroupInfo, formatSupport: IntArray): FrozenArrayList<TrackInfo> {
        val parameters = target as SelectionParameters
        val builder = FrozenList.builder<TrackInfo>()
        for (i in 0 until trackGroup.length) {
            builder.add(TrackInfo(rendererIndex, trackGroup, i, parameters, formatSupport[i]))
        }
        return builder.build()
    }

    /**
     * Appends each received cue to the target builder; the item must be a TextCue or the cast
     * throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun accept(item: Any?) {
        (target as FrozenListBuilder<TextCue>).add(item as TextCue)
    }

    // Always drops the header; only Datadog tracing headers are written back.
    override fun inject(key: String, value: String) {
        val requestBuilder = target as RequestBuilder
        // Removing first means a matching key replaces any earlier value instead of adding a
        // second header of the same name.
        requestBuilder.removeHeader(key)
        when (key) {
            "x-datadog-origin",
            "x-datadog-parent-id",
            "x-datadog-tags",
            "x-datadog-trace-id" -> requestBuilder.header(key, value)
            else -> return
        }
    }

    /**
     * The score is binary. It is 1 only when the codec's MIME type equals the format's sample MIME
     * type or its alternative, and the codec passes both the basic and the full support check.
     * Every other case scores 0.
     */
    override fun score(item: Any?): Int {
        val format = target as FormatInfo
        val codecInfo = item as CodecInfo
        val mimeType = codecInfo.mimeType
        if (mimeType != format.sampleMimeType && mimeType != CodecUtil.alternativeMimeType(format)) {
            return 0
        }
        if (codecInfo.isFormatSupported(format, false) && codecInfo.isFormatSupportedFully(format)) {
            return 1
        }
        return 0
    }

    override fun continueTask(task: PendingTask<Any?>): Any? {
        // Kind 1 releases one latch count and yields null. Kind 2 returns the task built by the
        // factory. Any other kind runs the Runnable and returns an already completed task with a
        // null result. The incoming task is ignored in every branch.
        when (kind) {
            1 -> {
                (target as CountDownLatch).countDown()
                return null
            }
            2 -> return (target as TaskFactory).call() as PendingTask<*>
            else -> {
                (target as Runnable).run()
                return TaskResults.completed(null)
            }
        }
    }

    override fun convertTimeUs(timeUs: Long): Long {
        val metadata = target as StreamMetadata
        // Multiplying before dividing keeps sub-second precision. For example, 1,500,000 µs at
        // 44,100 Hz gives 66,150. Dividing first would truncate to 44,100. The result is clamped
        // to the range 0 through totalSamples - 1.
        return MediaUtil.constrainValue(timeUs * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L)
    }

    override fun onTaskComplete(task: PendingTask<Any?>) {
        // Kinds 14, 24 and 25 each hand off to their own target. Every other kind cancels the
        // scheduled future with cancel(false), so a run already in progress is not interrupted.
        when (kind) {
            14 -> b0_2.a(target as b0_2, task)
            24 -> H_2.b(target as Intent)
            25 -> (target as J_2).b.d(null)
            else -> (target as ScheduledFuture<*>).cancel(false)
        }
    }

    override fun construct(): Any? {
        when (kind) {
            27 -> {
                val constructor = target as Constructor<*>
                try {
                    return constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException("Failed to invoke constructor '" + ReflectionSupport.constructorToString(constructor)
                            + "' with no args", e)
                } catch (e: InvocationTargetException) {
                    // The InvocationTargetException is unwrapped so that the exception thrown
                    // inside the constructor body becomes the reported cause.
                    throw RuntimeException("Failed to invoke constructor '" + ReflectionSupport.constructorToString(constructor)
                            + "' with no args", e.cause)
                } catch (e: IllegalAccessException) {
                    val recordHelper = ReflectionSupport.recordHelper
                    throw RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.13.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                            e)
                }
            }
            else -> {
                val type = target as Class<*>
                try {
                    // For kinds other than 27, an instance is allocated without running any
                    // constructor, so its fields start at JVM defaults. Any failure is wrapped
                    // with a hint about registering a creator.
                    return UnsafeAllocator.INSTANCE.newInstance(type)
                } catch (e: Exception) {
                    throw RuntimeException("Unable to create instance of " + type
                            + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                            e)
                }
            }
        }
    }

    override fun execute(): Any? {
        when (kind) {
            6 -> {
                // Kind 6 reads every dropped-event row into a ClientMetricsReport through
                // MetricsCursorReader. The reader receives the store, an empty map and a builder
                // whose fields are reset just below.
                val eventStore = target as SqlEventStore
                val defaultValue = ClientMetricsReport.DEFAULT_VALUE
                val builder = x_2()
                builder.b = null
                builder.c = ArrayList()
                builder.d = null
                builder.a_4 = ""
                val map = HashMap<Any?, Any?>()
                val database = eventStore.getDatabase()
                database.beginTransaction()
                val report: ClientMetricsReport
                try {
                    report = SqlEventStore.tryWithCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()), MetricsCursorReader(eventStore, map, builder, 4)) as ClientMetricsReport
                    // The transaction is marked successful only after the cursor has been fully
                    // read. If reading throws, endTransaction in finally closes it without
                    // committing.
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return report
            }
            7 -> {
                val eventStore = target as SqlEventStore
                // Kind 7 computes the age cutoff. For example, with a clock time of 1,000,000 ms
                // and a clean-up age of 600,000 ms, the cutoff is 400,000, so rows stamped before
                // 400,000 expire.
                val cutoff = eventStore.clock.getTime() - eventStore.config.eventCleanUpAge
                val database = eventStore.getDatabase()
                database.beginTransaction()
                val deleted: Int
                try {
                    val args = arrayOf(cutoff.toString())
                    val cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                            args)
                    try {
                        // Expired rows are counted per transport and recorded as MESSAGE_TOO_OLD
                        // before the delete runs. Both steps sit between the same begin and end
                        // calls, so nothing is committed unless both complete.
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            eventStore.recordLogEventDropped(count.toLong(), DropReason.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        cursor.close()
                    }
                    // The number of deleted rows becomes the result of this branch.
                    deleted = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return deleted
            }
            8 -> {
                // Kind 8 clears the dropped-event counters and stamps the upload time in one
                // transaction, so either both changes commit or neither does.
                val eventStore = (target as MetricsUploadJob).metricsStore as SqlEventStore
                val database = eventStore.getDatabase()
                database.beginTransaction()
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    // The current clock time is concatenated straight into the SQL as a numeric
                    // literal.
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.clock.getTime())
                            .execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return null
            }
            else -> {
                // Any remaining kind runs StoreOperation(13) inside a store transaction. It then
                // schedules every returned transport target, passing 1 and false to the scheduler
                // for each.
                val starter = target as WorkStarter
                @Suppress("UNCHECKED_CAST")
                for (transportTarget in (starter.eventStore as SqlEventStore).inTransaction(StoreOperation(13)) as Iterable<TransportTarget>) {
                    starter.scheduler.schedule(transportTarget, 1, false)
                }
                return null
            }
        }
    }

    override fun onFailure(e: Exception) {
        // Every failure is forwarded together with the target listener, regardless of kind.
        GooglePlayLocationUtils.b(target as IBrazeGeofenceLocationUpdateListener, e)
    }

    override fun onSuccess(value: Any?) {
        // Kinds 17, 19, 20 and 22 pass the value to their own handlers. Any other kind expects the
        // value to be a BrazeUser.
        when (kind) {
            17 -> AppApplication.deliverResult(target as SuccessCallback, value)
            19 -> GooglePlayLocationUtils.m(target as f_2, value)
            20 -> GooglePlayLocationUtils.J(target as SuccessAction, value)
            22 -> GooglePlayLocationUtils.z(target as f_2, value)
            else -> UserJavascriptInterfaceBase.Companion.a(target as userfunctions.UserAction, value as BrazeUser)
        }
    }

    override fun create(configuration: OpenHelperConfiguration): OpenHelper {
        val context = target as Context
        val name = configuration.name as String?
        val callback = configuration.callback as OpenHelperCallback
        // A null or empty name is rejected before any helper is created. This happens even though
        // the configuration's callback has already been cast.
        if (name == null || name.length == 0) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        return FrameworkOpenHelper(context, name, callback, true, true)
    }

    override fun onApplyInsets(insets: WindowInsetsSnapshot, view: View): WindowInsetsSnapshot {
        // Delegates to applySystemBarInsetsListener with the target window and returns the
        // snapshot it produces.
        return applySystemBarInsetsListener(target as Window, view, insets)
    }
}
