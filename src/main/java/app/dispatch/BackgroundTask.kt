/*
 * Runs one of several unrelated background jobs on whatever thread executes it, choosing the job
 * by taskType and reading its inputs from four untyped argument slots. Each branch casts those
 * slots to the types it expects, so a task built with a mismatched type code or argument order
 * fails with a ClassCastException when run. The jobs cover attaching a frame-metrics listener,
 * writing and reading a block-framed file, handing work requests to a database helper, redrawing a
 * drawable into a bitmap, releasing an audio track, saving session user and rollout data, and
 * passing an event to a named transport backend.
 */
package app.dispatch

import A0.K_2
import A0.j_2
import A0.p_2
import A0.q
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.Window
import androidx.work.impl.WorkDatabase
import java.io.BufferedWriter
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.io.Writer
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicMarkableReference
import org.json.JSONObject

/**
 * The primary constructor takes its slots in the order firstArg, secondArg, fourthArg, thirdArg,
 * so the third positional argument fills fourthArg; callers passing arguments by position must
 * follow that order.
 */
class BackgroundTask(
    val firstArg: Any?,
    val secondArg: Any?,
    val fourthArg: Any?,
    val thirdArg: Any?,
    val taskType: Int
) : Runnable {

    override fun run() {
        when (taskType) {
            5 -> {
                val view = firstArg as View
                val binding = secondArg as t5.i_2
                val window = thirdArg as Window
                val handler = fourthArg as Handler
                // Without hardware acceleration no listener is added; a warning is logged instead.
                if (!view.isHardwareAccelerated) {
                    a.a_2.w(binding.b, 4, c4.b_2.MAINTAINER, t5.f_2.l, null, false, 56)
                } else {
                    val listener = binding.h
                    if (listener != null) {
                        try {
                            window.addOnFrameMetricsAvailableListener(listener, handler)
                        } catch (e: IllegalStateException) {
                            a.a_2.w(binding.b, 5, c4.b_2.MAINTAINER, t5.f_2.m, e, false, 48)
                        }
                    }
                }
            }
            6 -> {
                val binding = firstArg as k2.n_2
                val key = secondArg as String
                val value = fourthArg
                val formatter = thirdArg as K4.a_2
                val target = binding.d as w4.b_2
                val file = target.a.a(target.c, target.b, key)
                // The first block's payload is always four bytes holding the int 0, so it is
                // always 10 bytes long: 2 for the type, 4 for the length and 4 of payload.
                val headerBuf = ByteBuffer.allocate(4).putInt(0).array()
                val fieldMap = B4.f_2.b
                val logger = target.d

                // Each block: 2-byte type, 4-byte length, then the payload
                val headerBytes = if (headerBuf.size != 0) {
                    val total = headerBuf.size + 6
                    // Blocks over 10485760 bytes (10 × 1024 × 1024) are dropped with a warning; a
                    // 2-byte JSON text such as {} gives a 2 + 6 = 8 byte block, far below the
                    // limit.
                    if (total <= 10485760) {
                        ByteBuffer.allocate(total)
                            .putShort(0.toShort())
                            .putInt(headerBuf.size)
                            .put(headerBuf)
                            .array()
                    } else {
                        a.a_2.w(logger, 4, c4.b_2.MAINTAINER, B4.a_2(10485760, total, 0), null, false, 56)
                        null
                    }
                } else null

                // A null from the formatter, or an empty or oversized encoding, leaves bodyBytes
                // null, and then nothing is written to the file.
                val json = formatter.z(value)
                val jsonBytes = json?.toByteArray(Hb.a_2.a)
                val bodyBytes = if (jsonBytes == null) {
                    a.a_2.w(logger, 5, c4.b_2.MAINTAINER, w4.a_2.h, null, false, 56)
                    null
                } else if (jsonBytes.size != 0) {
                    val total = jsonBytes.size + 6
                    if (total <= 10485760) {
                        ByteBuffer.allocate(total)
                            .putShort(1.toShort())
                            .putInt(jsonBytes.size)
                            .put(jsonBytes)
                            .array()
                    } else {
                        a.a_2.w(logger, 4, c4.b_2.MAINTAINER, B4.a_2(10485760, total, 0), null, false, 56)
                        null
                    }
                } else null

                // The record is written only when both blocks were built, header block first and
                // body block second, which is the order the default branch's reader expects.
                if (headerBytes != null && bodyBytes != null) {
                    val record = xa.G_2.G(ea.m_2.H0(arrayOf(headerBytes, bodyBytes)), w4.b_2.f, logger)
                    (target.e as x4.f_2).a(file, record, false)
                }
            }
            4 -> {
                val requests = firstArg as List<c2.g_2>
                val config = secondArg as k2.j_2
                val helper = fourthArg as b2.a_2
                val db = thirdArg as WorkDatabase
                // Every request is passed config.a before the whole list goes to c2.i_2.b.
                for (r in requests) r.d(config.a)
                c2.i_2.b(helper, db, requests)
            }
            3 -> {
                val binding = firstArg as D2.a_2
                val bitmap = secondArg as Bitmap
                val drawable = fourthArg as Drawable
                val pair = thirdArg as k2.n_2
                val viewHolder = pair.d as o7.J0_2
                val logger = binding.e as E5.d_2
                // A Canvas is only built over a bitmap that is mutable and not recycled; any other
                // bitmap, or a failure to build the canvas, ends in the same r() call used for
                // every failed redraw.
                val canvas: Canvas? = if (!bitmap.isRecycled && bitmap.isMutable) {
                    try {
                        Canvas(bitmap)
                    } catch (e: IllegalStateException) {
                        a.a_2.w(logger.b, 5, c4.b_2.MAINTAINER, V5.a_2.k, e, false, 48)
                        null
                    } catch (e: RuntimeException) {
                        a.a_2.w(logger.b, 5, c4.b_2.MAINTAINER, V5.a_2.l, e, false, 48)
                        null
                    }
                } else {
                    a.a_2.w(logger.b, 5, c4.b_2.MAINTAINER, V5.a_2.j, null, false, 56)
                    null
                }
                if (canvas == null) {
                    ((viewHolder.c as k2.e_2).c as W5.f_2).r()
                } else {
                    // Multiplying by the fully transparent colour 0 makes every pixel transparent,
                    // so the drawable is drawn onto an empty bitmap.
                    canvas.drawColor(0, PorterDuff.Mode.MULTIPLY)
                    // The bounds span the whole canvas, so the drawable is scaled to the bitmap's
                    // full size.
                    drawable.setBounds(0, 0, canvas.width, canvas.height)
                    try {
                        drawable.draw(canvas)
                    } catch (e: RuntimeException) {
                        a.a_2.w(binding.a_4 as c4.c_2, 5, c4.b_2.TELEMETRY,
                            Aa.B_2(drawable, 19), e, false, 48)
                        ((viewHolder.c as k2.e_2).c as W5.f_2).r()
                        // After a drawing failure the task stops, so the encode and hand-off below
                        // never see a half-drawn bitmap.
                        return
                    }
                    val handler = pair.a as M5.l_2
                    val previousDrawable = pair.b as Drawable
                    val label = pair.c as String
                    val bytes = handler.d.a(bitmap)
                    // An empty byte array from handler.d.a counts as a failure and gets the same
                    // r() call; otherwise handler.b receives the old drawable, the redrawn bitmap,
                    // its bytes and the label.
                    if (bytes.size == 0) {
                        ((viewHolder.c as k2.e_2).c as W5.f_2).r()
                    } else {
                        handler.b(
                            previousDrawable,
                            bitmap,
                            bytes,
                            true,
                            label,
                            viewHolder
                        )
                    }
                }
            }
            0 -> {
                val track = firstArg as AudioTrack
                val callback = secondArg as j_2?
                val taskQueue = fourthArg as Handler
                val audioConfig = thirdArg as q
                // Flush and release run in try so that the finally block always does its
                // bookkeeping, even when the track throws.
                try {
                    track.flush()
                    track.release()
                } finally {
                    // The callback is posted only if the handler's looper thread is still alive,
                    // so it is skipped once that thread has ended.
                    if (callback != null && taskQueue.looper.thread.isAlive) {
                        taskQueue.post(p_2(1, callback, audioConfig))
                    }
                    // K_2.p0 counts live users of the shared K_2.o0 and is changed under the
                    // K_2.n0 lock; the task that brings it from 1 to 0 shuts o0 down and clears
                    // it, so each release must decrement exactly once.
                    synchronized(K_2.n0) {
                        if (--K_2.p0 == 0) {
                            K_2.o0.shutdown()
                            K_2.o0 = null
                        }
                    }
                }
            }
            1 -> {
                val binding = firstArg as G8.c_2
                val sessionId = secondArg as String
                val eventData = fourthArg as Map<*, *>
                val rolloutData = thirdArg as List<*>
                val writer = binding.b as C8.g_2

                val userIdRef = binding.g as AtomicMarkableReference<*>
                // The user-data file is written only when the marked reference holds a user id;
                // its content is a one-field JSON object under the key userId.
                if ((userIdRef.reference as String?) != null) {
                    val uid = userIdRef.reference as String
                    val userFile = writer.a.h(sessionId, "user-data")
                    var out: BufferedWriter? = null
                    try {
                        val obj: JSONObject = C8.f_2()
                        obj.put("userId", uid)
                        val text = obj.toString()
                        out = BufferedWriter(OutputStreamWriter(FileOutputStream(userFile), C8.g_2.b))
                        out.write(text)
                        out.flush()
                    } catch (e: Exception) {
                        Log.w("FirebaseCrashlytics", "Error serializing user metadata.", e)
                    } finally {
                        A8.f_2.b(out, "Failed to close user metadata file.")
                    }
                }

                // Event data goes through writer.h only when the map has entries; an empty map
                // writes nothing.
                if (!eventData.isEmpty()) {
                    writer.h(sessionId, eventData, false)
                }

                if (!rolloutData.isEmpty()) {
                    val rolloutFile = writer.a.h(sessionId, "rollouts-state")
                    if (rolloutData.isEmpty()) {
                        C8.g_2.g(rolloutFile, "Rollout state is empty for session: $sessionId")
                    } else {
                        var out: Writer? = null
                        try {
                            val text = C8.g_2.e(rolloutData)
                            out = BufferedWriter(OutputStreamWriter(FileOutputStream(rolloutFile), C8.g_2.b))
                            out.write(text)
                            out.flush()
                        } catch (e: Exception) {
                            Log.w("FirebaseCrashlytics", "Error serializing rollouts state.", e)
                            C8.g_2.f(rolloutFile)
                        } finally {
                            A8.f_2.b(out, "Failed to close rollouts state file.")
                        }
                    }
                }
            }
            2 -> {
                val transport = firstArg as E6.a_2
                val request = secondArg as z6.i_2
                val backendName = request.a
                val callback = fourthArg as w6.g_2
                val event = thirdArg as z6.h_2
                val logger = E6.a_2.f
                try {
                    // The backend is looked up by the request's name; an unknown name is reported
                    // to the callback as an IllegalArgumentException and no work is scheduled.
                    val backend = transport.c.a(backendName)
                    if (backend == null) {
                        val msg = "Transport backend '$backendName' is not registered"
                        logger.warning(msg)
                        callback.b(IllegalArgumentException(msg))
                    } else {
                        val processed = (backend as x6.b_2).a(event)
                        (transport.e as G6.j_2).o(B8.a_2(transport, request, processed, 1))
                        // Success is reported as soon as the work is handed to transport.e, not
                        // when it finishes.
                        callback.b(null)
                    }
                } catch (e: Exception) {
                    logger.warning("Error scheduling event ${e.message}")
                    callback.b(e)
                }
            }
            else -> {
                val outOfBoundsMessage = B4.d_2.f
                val logTarget = c4.b_2.MAINTAINER
                val pair = firstArg as k2.n_2
                val key = secondArg as String
                val callback = fourthArg as v4.e_2
                val cb = thirdArg as h4.b_2
                val target = pair.c as w4.b_2
                val file = target.a.a(target.c, target.b, key)
                // When k2.f_2.i rejects the file, the callback gets e0(null) and nothing is read.
                if (!k2.f_2.i(file, target.d)) {
                    cb.e0(null)
                    return
                }
                val reader = target.e as k2.c_2
                val bytes = (reader.c as x4.f_2).c(file) as ByteArray
                val fieldList = ArrayList<B4.b_2>()
                var offset = 0
                // Each block: 2-byte type, 4-byte length, then the payload
                while (offset < bytes.size) {
                    val fieldHeader = run {
                        val nextOffset = offset + 2
                        if (nextOffset > bytes.size) {
                            a.a_2.w(reader.b as c4.c_2, 4, logTarget, outOfBoundsMessage, null, false, 56)
                            null
                        } else {
                            val decoded = ByteBuffer.wrap(xa.G_2.e(bytes, offset, nextOffset)).getShort()
                            val type = B4.f_2.b.get(da.w_2(decoded)) as B4.f_2?
                            if (type == null) {
                                a.a_2.w(reader.b as c4.c_2, 4, logTarget, B4.e_2(decoded), null, false, 56)
                                null
                            } else {
                                B4.c_2(type, nextOffset)
                            }
                        }
                    }
                    val fieldData = fieldHeader?.let {
                        val start = it.b
                        val nextOffset = start + 4
                        val lengthInt = if (nextOffset > bytes.size) {
                            a.a_2.w(reader.b as c4.c_2, 4, logTarget, outOfBoundsMessage, null, false, 56)
                            null
                        } else {
                            val length = ByteBuffer.wrap(xa.G_2.e(bytes, start, nextOffset)).getInt()
                            // A negative length, or one that runs past the end of the data, is
                            // rejected the same way as a truncated header.
                            if (length < 0 || length > bytes.size - nextOffset) {
                                a.a_2.w(reader.b as c4.c_2, 4, logTarget, outOfBoundsMessage, null, false, 56)
                                null
                            } else {
                                val extracted = xa.G_2.e(bytes, nextOffset, nextOffset + length)
                                B4.c_2(extracted, nextOffset + length)
                            }
                        }
                        lengthInt?.let { parsed ->
                            B4.c_2(B4.b_2(it.a as B4.f_2, parsed.a as ByteArray, reader.b as c4.c_2), parsed.b)
                        }
                    }
                    if (fieldData == null) break
                    fieldList.add(fieldData.a as B4.b_2)
                    offset = fieldData.b
                }
                // Exactly one block per B4.f_2 value is required; a shorter or longer list is
                // logged and reported with cb.B().
                if (fieldList.size != B4.f_2.values().size) {
                    a.a_2.w(target.d, 5, logTarget, B4.a_2(fieldList.size, B4.f_2.values().size, 1), null, false, 56)
                    cb.B()
                    return
                }
                // The first block must be VERSION_CODE, read as a big-endian int, and the second
                // DATA, decoded as text and parsed by callback.g; any other order gives cb.B().
                val result: L4.a_2? = if (fieldList[0].a == B4.f_2.VERSION_CODE && fieldList[1].a == B4.f_2.DATA) {
                    val code = ByteBuffer.wrap((fieldList[0].b as ByteArray)).getInt()
                    val dataObj = callback.g(String(fieldList[1].b as ByteArray, Hb.a_2.a))
                    L4.a_2(code, dataObj)
                } else {
                    a.a_2.w(target.d, 5, logTarget, w4.a_2.g, null, false, 56)
                    null
                }
                if (result == null) {
                    cb.B()
                } else {
                    cb.e0(result)
                }
            }
        }
    }

    /**
     * Fills the slots for taskType 5, placing the window in thirdArg and the handler in fourthArg
     * as that branch reads them.
     */
    constructor(view: View, binding: t5.i_2, window: Window, handler: Handler) :
            this(view, binding, handler, window, 5)
}
