/*
 * Runs one of three deferred jobs, chosen by kind, on four untyped captured values that each
 * branch casts to its own types. Kind 0 turns a list of views into snapshot nodes, kind 1 tries to
 * create a transition seek controller for a container, and any other kind runs a type check. The
 * captured values must match the types the branch expects, or invoke fails at a cast.
 */
package app.replay

import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.i0_2
import androidx.fragment.app.o_2
import androidx.fragment.app.p_2

import capture.RecordingContext

import com.datadog.android.sessionreplay.internal.async.SnapshotRecordedDataQueueItem
import com.datadog.android.sessionreplay.internal.recorder.listener.WindowsOnDrawListener

import drawables.DrawableCopier

import hints.NodeHints

import java.util.LinkedList

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.v_2

import mapping.MapperRegistry

import markers.TypeMarker

import app.norlavo.mapping.MappingContext
import app.norlavo.mapping.SystemInformation

import types.CheckerState
import types.TypeChecker

import typesystem.TypeContext

// Deferred task whose work is selected by kind and runs on the four captured values.
class ReplayTaskSupplier(
	val first: Any?,
	val second: Any?,
	val third: Any?,
	val fourth: Any?,
	val kind: Int
) : Lambda<Any?>(0), Function0<Any?> {

	/**
	 * Kind 0 returns the node list and kind 1 returns Unit. Any other kind returns
	 * TypeChecker.check on first, with third transformed by second's TypeContext and fourth as the
	 * target marker.
	 */
	override fun invoke(): Any? {
		when (kind) {
			0 -> {
				val listener = first as WindowsOnDrawListener
				val item = second as SnapshotRecordedDataQueueItem
				@Suppress("UNCHECKED_CAST")
				val views = third as ArrayList<View>
				val systemInformation = fourth as SystemInformation
				val s = true.toString()
				mapOf("attribute.container" to s)
				// One RecordingContext, tied to the queue item, is shared by every view's
				// traversal.
				val context = RecordingContext(listener.a)
				context.item = item
				val list = ArrayList<Any?>()
				for (view in views) {
					val traverser = listener.b
					val textAndInputPrivacy = listener.c
					val imagePrivacy = listener.d
					// Each view gets a fresh MappingContext built from the listener's privacy
					// settings, mappers and drawable copier, plus an empty LinkedList.
					val node = traverser.traverse(
						view,
						MappingContext(systemInformation, traverser.mappers as MapperRegistry, textAndInputPrivacy,
							imagePrivacy, traverser.drawables as DrawableCopier, false, NodeHints()),
						LinkedList(),
						context
					)
					// Views whose traversal yields null are dropped, so the list can be shorter
					// than views.
					if (node != null) {
						list.add(node)
					}
				}
				return list
			}
			1 -> {
				val container = second as ViewGroup
				val controller = first as p_2
				// These log lines are written only when i0_2.K(2) holds.
				if (i0_2.K(2)) {
					Log.v("FragmentManager", "Attempting to create TransitionSeekController")
				}
				val impl = controller.f
				val transitionInfo = third
				// The result is stored in q whether or not it is null.
				val created = impl.i(container, transitionInfo)
				controller.q = created
				if (created == null) {
					if (i0_2.K(2)) {
						Log.v("FragmentManager", "TransitionSeekController was not created.")
					}
					// With no controller, r is set to true and fourth is left untouched.
					controller.r = true
				} else {
					@Suppress("UNCHECKED_CAST")
					(fourth as v_2<Any?>).a = o_2(controller, transitionInfo, container)
					if (i0_2.K(2)) {
						Log.v("FragmentManager", "Started executing operations from " + controller.d + " to " + controller.e)
					}
				}
				return Unit
			}
			else -> return TypeChecker.check(first as CheckerState, (second as TypeContext).transform(third as TypeMarker), fourth as TypeMarker)
		}
	}
}
