/*
 * Dispatches on kind to one of thirty actions over two untyped arguments, casting first and second
 * to the types each branch needs. Most branches forward straight to one library helper. A few run
 * inline: building a serial descriptor, describing an enum from its constants, indexing JSON
 * alternative names, handing a new HTTP/2 stream to the connection listener, and applying new peer
 * settings to an HTTP/2 connection. The secondary constructor fixes kind to 10, whose branch
 * passes the String before the View.
 */
package dispatch

import text.RegexPattern

import serialization.DescriptorBuilderAction
import serialization.EnumValuesSerializer
import serialization.SerializationFailure
import serialization.SerializerDefinition

import descriptors.Descriptor
import descriptors.DescriptorKind
import descriptors.ElementKind

import launcher.ProductLauncher

import generated.EnumTypeDescriptor
import generated.GeneratedDescriptor

import json.AlternativeNames
import json.JsonFormat

import jsonsupport.JsonNamingRules

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup

import app.util2.CollectionUtils

import com.braze.Braze
import com.braze.BrazeUser
import com.braze.communication.dust.h_2
import com.braze.events.internal.t
import com.braze.images.DefaultBrazeImageLoader
import com.braze.managers.i_2
import com.braze.managers.o0_2
import com.braze.managers.s0_2
import com.braze.managers.y_2
import com.braze.models.Banner
import com.braze.models.FeatureFlag
import com.braze.models.inappmessage.IInAppMessageZippedAssetHtml
import com.braze.push.BrazePushReceiver
import com.braze.ui.actions.brazeactions.steps.StepData
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer
import com.braze.ui.support.ViewUtils
import com.google.android.gms.internal.measurement.l2_2

import http2.ErrorCode
import http2.Http2Connection
import http2.Http2Settings
import http2.Http2Stream
import http2.SettingsTask

import java.io.IOException

import kotlin.jvm.internal.Ref

import org.json.JSONArray
import org.json.JSONObject

import platform.LogPlatform

import ranges.ValueRange

import reader.ConnectionReader

import tasks.TaskScheduler

import functions.ActionProvider

class MiscCallable(val kind: Int, val first: Any?, val second: Any?) :
    ActionProvider {

    constructor(first: View, second: String) : this(10, first, second)

    /**
     * Any kind outside 0..28 falls to the settings branch, so a wrong kind there fails with
     * ClassCastException on the first cast.
     */
    override fun invoke(): Any? =
        when (kind) {
            0 -> ViewUtils.f(first as View, second as ViewGroup)
            1 -> {
                val regex = first as RegexPattern
                val input = second as String
                val matcher = regex.pattern.matcher(input)
                l2_2.a(matcher, 0, input)
            }
            2 -> Braze.k0(first as Braze, second as Context)
            3 -> BrazeUser.B(first as String, second as JSONArray)
            4 -> h_2.a(first as Ref.ObjectRef<*>, second as Ref.ObjectRef<*>)
            5 -> {
                val serialName = first as String
                val definition = second as SerializerDefinition
                // Builds a descriptor named serialName with the default kind and an empty
                // descriptor array, and DescriptorBuilderAction with tag 0 carries definition into
                // the builder.
                ProductLauncher.buildDescriptor(
                    serialName,
                    DescriptorKind.defaultKind,
                    emptyArray<Descriptor>(),
                    DescriptorBuilderAction(definition, 0)
                )
            }
            6 -> com.braze.events.b_2.a(first as Class<*>, second as Set<*>)
            7 -> DefaultBrazeImageLoader.b(first as String, second as DefaultBrazeImageLoader)
            8 -> DefaultBrazeImageLoader.d(first as Map.Entry<*, *>, second as Uri)
            9 -> {
                val serializer = first as EnumValuesSerializer
                val serialName = second as String
                // The cast accepts null, so a serializer without a descriptor reaches the fallback
                // below instead of throwing.
                var descriptor: GeneratedDescriptor? = serializer.descriptor as EnumTypeDescriptor?
                if (descriptor == null) {
                    // Describe the enum from its constant names when no descriptor was supplied.
                    val values = serializer.values as Array<Enum<*>>
                    val length = values.size
                    // The element count is fixed from values.size before any name is added, so an
                    // enum with three constants gives a descriptor sized 3, and each constant name
                    // is then added in declaration order with the flag false.
                    descriptor = EnumTypeDescriptor(serialName, length)
                    for (value in values) {
                        descriptor.addElement(value.name, false)
                    }
                }
                descriptor
            }
            10 -> com.braze.managers.g_2.a(second as String, first as View)
            11 -> com.braze.managers.g_2.a(first as com.braze.managers.d_2, second as String)
            12 -> com.braze.managers.h_2.a(first as String, second as Banner)
            13 -> com.braze.managers.h_2.a(first as com.braze.managers.h_2, second as List<*>)
            14 -> i_2.a(first as i_2, second as String)
            15 -> s0_2.a(first as t, second as o0_2)
            16 -> y_2.a(first as String, second as y_2)
            17 -> FeatureFlag.a(first as String, second as FeatureFlag)
            18 -> com.braze.models.g_2.a(first, second as JSONArray)
            19 -> {
                // Maps every alternative element name to its element index, rejecting duplicates.
                val descriptor = first as Descriptor
                val format = second as JsonFormat
                // LinkedHashMap keeps names in insertion order, which follows ascending element
                // index.
                val map: MutableMap<String, Int> = LinkedHashMap()
                // Validation against the format runs first, so any failure it raises comes before
                // any name is checked.
                JsonNamingRules.validate(descriptor, format)
                val count = descriptor.elementCount()
                for (index in 0 until count) {
                    val annotations = descriptor.elementAnnotations(index) as Iterable<*>
                    val alternativeNames = ArrayList<AlternativeNames>()
                    for (annotation in annotations) {
                        if (annotation is AlternativeNames) {
                            alternativeNames.add(annotation)
                        }
                    }
                    // The result may be null, in which case the element adds no names.
                    val annotation = CollectionUtils.elementOrNull(alternativeNames) as AlternativeNames?
                    if (annotation != null) {
                        val names: Array<out String>? = annotation.names
                        if (names != null) {
                            for (name in names) {
                                // The kind word only changes the wording of the error message, not
                                // which names are accepted.
                                val elementKind = if (descriptor.kind == ElementKind.ENUM) {
                                    "enum value"
                                } else {
                                    "property"
                                }
                                // A repeated name throws whether it appears on two elements or
                                // twice on one. For example, if element 0 and element 2 both list
                                // "id", the message names both elements.
                                if (map.containsKey(name)) {
                                    val message = "The suggested name '" + name + "' for " + elementKind + " " +
                                        descriptor.elementName(index) +
                                        " is already one of the names for " + elementKind + " " +
                                        descriptor.elementName(map.getValue(name)) + " in " + descriptor
                                    throw SerializationFailure(message)
                                }
                                // Only names from the annotation are entered, and the element's
                                // own name is not added here.
                                map[name] = index
                            }
                        }
                    }
                }
                // When no element had alternative names, emptyMap() is returned instead of the
                // mutable instance.
                if (map.isEmpty()) emptyMap<String, Int>() else map
            }
            20 -> BrazePushReceiver.Companion.y(first as String, second as Intent)
            21 -> StepData.e(first as ValueRange, second as StepData)
            22 -> BackgroundInAppMessagePreparer.a(first as IInAppMessageZippedAssetHtml, second as String)
            23 -> com.braze.models.outgoing.event.a_2.b(first as String, second as com.braze.enums.h_2)
            24 -> com.braze.models.outgoing.event.a_2.b(first as String, second as Array<String>)
            25 -> com.braze.requests.d_2.a(first as com.braze.requests.d_2, second as JSONObject)
            26 -> com.braze.requests.d_2.a(first as com.braze.requests.d_2, second as JSONArray)
            27 -> com.braze.requests.d_2.a(first as com.braze.requests.d_2, second as com.braze.models.response.m_2)
            28 -> {
                val connection = first as Http2Connection
                val stream = second as Http2Stream
                try {
                    // An IOException from the listener is logged and the stream is closed with
                    // PROTOCOL_ERROR, so it does not leave invoke; other exception types are not
                    // caught here.
                    connection.listener.onStream(stream)
                } catch (e: IOException) {
                    LogPlatform.instance.log(4, "Http2Connection.Listener failure for " + connection.connectionName, e)
                    try {
                        stream.close(ErrorCode.PROTOCOL_ERROR, e)
                    } catch (ignored: IOException) {
                        // Closing the failed stream is best effort.
                    }
                }
                Unit
            }
            else -> {
                // Applies new peer settings and grows the send window of the open streams.
                val reader = first as ConnectionReader
                val settings = second as Http2Settings
                // merged is a Ref, so SettingsTask sees the same combined settings object that
                // peerSettings and the writer get.
                val merged = Ref.ObjectRef<Http2Settings>()
                val connection = reader.connection as Http2Connection
                val delta: Long
                val streamsToUpdate: Array<Http2Stream>?
                synchronized(connection.writer) {
                    synchronized(connection) {
                        val previous = connection.peerSettings
                        val combined = Http2Settings()
                        combined.merge(previous)
                        // settings is merged after previous, so where both carry a value, the new
                        // frame's merge is applied last.
                        combined.merge(settings)
                        merged.element = combined
                        // delta is the change in window size. For example, going from 65535 to
                        // 131070 gives 65535, and the value is negative when the window shrinks.
                        delta = combined.windowSize().toLong() - previous.windowSize()
                        // The streams are copied to an array only when the window changed and
                        // streams exist, so they can be adjusted after both connection locks are
                        // released.
                        streamsToUpdate = if (delta != 0L && !connection.streams.isEmpty()) {
                            connection.streams.values.toTypedArray()
                        } else {
                            null
                        }
                        connection.peerSettings = merged.element
                        // The onSettings callback is queued on settingsQueue and does not run
                        // under these locks.
                        TaskScheduler.execute(
                            connection.settingsQueue,
                            connection.connectionName + " onSettings",
                            SettingsTask(0, connection, merged)
                        )
                    }
                    try {
                        connection.writer.applySettings(merged.element)
                    } catch (e: IOException) {
                        val errorCode = ErrorCode.PROTOCOL_ERROR
                        // A write failure closes the whole connection, with PROTOCOL_ERROR given
                        // for both error codes.
                        connection.close(errorCode, errorCode, e)
                    }
                }
                if (streamsToUpdate != null) {
                    for (stream in streamsToUpdate) {
                        synchronized(stream) {
                            // Each stream's windowBytes changes by delta under that stream's own
                            // monitor.
                            stream.windowBytes += delta
                            // Waiters are woken only when the window grew, since a shrink leaves
                            // less room to send.
                            if (delta > 0L) {
                                (stream as java.lang.Object).notifyAll()
                            }
                        }
                    }
                }
                Unit
            }
        }
}
