/*
 * Runs one deferred action chosen by kind on the single input it was built with, so the work can
 * be passed around as a no-argument function. Most kinds cast input to the expected type and
 * forward to a static helper of another class, returning that helper's result. Kind 19 checks a
 * work continuation for cycles and then processes it. Kind 20 cancels scheduled jobs and runs a
 * stored statement. Both wrap their database work in a guarded begin/finish pair before a
 * scheduling call. An unmatched kind expects an array and returns an iterator over its elements.
 */
package app.tasks

import E1.u_2
import L1.j_2
import Vb.k
import Xb.T_2
import Xb.U_2
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.os.Build
import androidx.lifecycle.g0_2
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import app.dispatch2.DescriptorBuildAction
import c2.i_2
import c2.o_2
import com.braze.Braze
import com.braze.BrazeUser
import com.braze.IBrazeDeeplinkHandler
import com.braze.enums.DeviceKey
import com.braze.enums.Gender
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.events.internal.t
import com.braze.managers.a0
import com.braze.managers.b0_2
import com.braze.managers.i0_2
import com.braze.managers.o0_2
import com.braze.managers.r_2
import com.braze.managers.s0_2
import com.braze.models.outgoing.AttributionData
import com.braze.storage.z_2
import com.braze.ui.BrazeDeeplinkHandler
import com.braze.ui.BrazeWebViewClient
import com.braze.ui.contentcards.ContentCardsFragment
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper
import java.util.ArrayList
import java.util.EnumSet
import java.util.HashSet
import org.json.JSONException

class TaskSupplier(val input: Any?, val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        val unit = Unit
        // Only kind 19 uses this, as a found-cycle flag; it becomes 1 once any of the
        // continuation's own ids appears among its prerequisite ids.
        var i = 0
        return when (kind) {
            0 -> {
                val w = input as SavedStateOwner
                // Registers an OwnerLifecycleObserver, built from the same owner with variant 0,
                // on that owner's lifecycle.
                w.lifecycle.a(OwnerLifecycleObserver(w, 0))
                unit
            }
            1 -> Braze.u(input as EnumSet<*>)
            2 -> BrazeUser.r(input as Gender)
            3 -> com.braze.dispatch.g_2.a(
                input as z_2
            )
            // Builds a descriptor named "kotlinx.serialization.Polymorphic" with no element
            // descriptors, giving DescriptorBuildAction variant 4 the same input, then wraps the
            // result with the input's field a.
            4 -> {
                val e = input as Tb.e_2
                val h = W4.f_2.c(
                    "kotlinx.serialization.Polymorphic",
                    Vb.c_2.g,
                    arrayOf<Vb.g_2>(),
                    DescriptorBuildAction(e, 4)
                )
                val context = e.a
                Vb.b_2(h, context)

            }
            5 -> com.braze.events.a_2.a(input as com.braze.events.e_2)
            6 -> {
                val h = input as Vb.h_2
                U_2.e(h, h.k)
            }
            // Uses the same builder as kind 4, but for "kotlin.Unit", and returns the descriptor
            // unwrapped.
            7 -> W4.f_2.c(
                "kotlin.Unit",
                k.j,
                arrayOf<Vb.g_2>(),
                DescriptorBuildAction(input as T_2, 7)
            )
            8 -> a0.a(input as a0)
            9 -> com.braze.managers.b_2.a(input as com.braze.managers.b_2)
            10 -> b0_2.a(input as s7.h_2)
            11 -> com.braze.managers.h_2.a(input as com.braze.managers.h_2)
            12 -> i0_2.a(input as com.braze.models.push.a_2)
            13 -> r_2.a(input as r_2)
            14 -> s0_2.a(input as o0_2)
            15 -> s0_2.a(input as t)
            16 -> com.braze.managers.y_2.b(input as com.braze.models.dust.e_2)
            17 -> com.braze.managers.y_2.a(input as com.braze.models.dust.d_2)
            18 -> androidx.lifecycle.T_2.f(input as g0_2)
            19 -> {
                val continuation = input as o_2
                val tag = l2.c_2.a
                val workManager = continuation.b
                // Copies the continuation's own ids into a new set. For example, own ids {A}
                // against prerequisites {A, B} set i to 1, and the check below throws.
                val hashSet = HashSet<String>()
                hashSet.addAll(continuation.f)
                val prerequisiteIds = o_2.Q(continuation)
                // a continuation whose own ids show up among its prerequisites has a cycle
                val iterator: Iterator<String> = hashSet.iterator()
                while (true) {
                    if (iterator.hasNext()) {
                        if (prerequisiteIds.contains(iterator.next())) {
                            i = 1
                            break
                        }
                    } else {
                        hashSet.removeAll(continuation.f)
                        break
                    }
                }
                if (i != 0) {
                    throw IllegalStateException(
                        "WorkContinuation has cycles (" + continuation.toString() + ")"
                    )
                }
                val database = workManager.c
                val taskExecutor = workManager.b
                // The finally makes k() always follow this c(), even when processing or the check
                // throws; p() is reached only if both calls return normally.
                database.c()
                var needsScheduling = false
                try {
                    l2.h_2.b(database, taskExecutor, continuation)
                    needsScheduling = l2.c_2.a(continuation)
                    database.p()
                } finally {
                    database.k()
                }
                // Scheduling runs only when the check reports true, and only after the transaction
                // has been closed.
                if (needsScheduling) {
                    i_2.b(
                        taskExecutor,
                        workManager.c,
                        workManager.e
                    )
                }
                unit
            }
            20 -> {
                val workManager = input as c2.r_2
                val database = workManager.c
                var i2 = 0
                val tag = f2.c_2.f
                // On API 34 and higher, the object returned by the helper is cleared with
                // cancelAll before the per-job cancellation below.
                if (Build.VERSION.SDK_INT >= 34) {
                    f2.a_2.b(workManager.a).cancelAll()
                }
                val systemService = workManager.a.getSystemService("jobscheduler")
                // A missing service yields null here, and that null is passed to the job lookup as
                // it is; a null or empty job list skips the loop.
                val jobScheduler = systemService as JobScheduler?
                val jobs = f2.c_2.e(
                    workManager.a,
                    jobScheduler
                ) as ArrayList<JobInfo>?
                if (jobs != null && !jobs.isEmpty()) {
                    var next: JobInfo
                    // Cancels each listed job by its id, in list order.
                    while (i2 < jobs.count()) {
                        next = jobs[i2]
                        f2.c_2.a(jobScheduler, next.id)
                        i2++
                    }
                }
                val dao = database.u()
                val workDatabase: WorkDatabase = dao.a as WorkDatabase_Impl
                // b() runs before the statement is acquired, and the outer finally returns the
                // statement to its holder through k() whether or not the transaction succeeds.
                workDatabase.b()
                val statementHolder: u_2 = dao.m as k2.h_2
                val statement: j_2 = statementHolder.a()
                try {
                    // The inner pair follows the same pattern as kind 19: p() runs only after h()
                    // returns, and k() always runs.
                    workDatabase.c()
                    try {
                        statement.h()
                        workDatabase.p()
                    } finally {
                        workDatabase.k()
                    }
                } finally {
                    statementHolder.k(statement)
                }
                // Unlike kind 19, scheduling here always runs once the database work is done.
                i_2.b(
                    workManager.b, database,
                    workManager.e
                )
                unit
            }
            21 -> AttributionData.a(input as JSONException)
            22 -> com.braze.models.outgoing.g_2.a(
                input as DeviceKey
            )
            23 -> BrazeDeeplinkHandler.a(
                input as IBrazeDeeplinkHandler
            )
            24 -> BrazeWebViewClient.f(
                input as BrazeWebViewClient
            )
            25 -> ContentCardsFragment.q(
                input as ContentCardsUpdatedEvent
            )
            // The boxed input must be an Int; any other type fails the cast with
            // ClassCastException.
            26 -> BrazeInAppMessageManager.h0(input as Int)
            27 -> DefaultInAppMessageViewWrapper.b(
                input as DefaultInAppMessageViewWrapper
            )
            28 -> com.braze.models.outgoing.event.a_2.b(
                input as com.braze.models.o_2
            )
            else -> (input as Array<Any?>).iterator()
        }
    }
}
