/*
 * Runs one of several fixed actions on a stored target and returns the result, with the integer
 * kind picking the action. Each invoke casts the target to the type its branch expects, so a
 * target of the wrong type fails with ClassCastException. Most branches pass the target to a
 * library helper; the others make a random identifier, send an HTTP/2 ping, format a message, or
 * inflate an activity layout into a view binding. Nothing is cached, so every invoke repeats the
 * work.
 */
package app.util2

import android.content.pm.ResolveInfo
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import views.ViewFinder
import co.kr.lorlazo.mainapp.customview.CustomWebView
import co.kr.lorlazo.mainapp.view.DLiveActivity
import co.kr.lorlazo.mainapp.view.LoginActivity
import co.kr.lorlazo.mainapp.view.NotificationActivity
import co.kr.lorlazo.mainapp.view.PhotoReviewDetailActivity
import co.kr.lorlazo.mainapp.view.PhotoReviewListActivity
import com.braze.enums.CardKey
import com.braze.ui.actions.UriAction
import com.google.android.material.tabs.TabLayout
import http2.ErrorCode
import http2.Http2Connection
import app.binding.layout.ItemHeaderBinding
import app.binding.layout.PagerBinding
import app.binding.layout.TabPagerBinding
import app.binding.layout.WebBinding
import app.binding.layout.WebContentBinding
import bindings.ContentBinding
import tracing.TraceSpan
import tracing.TraceWriter
import provider.ActionProvider
import java.io.File
import java.io.IOException
import java.util.UUID
import org.json.JSONArray

/**
 * Kinds 0 through 23 have their own branches; every other value, negatives included, falls to the
 * last one.
 */
class SwitchSupplier(val target:Any, val kind:Int): ActionProvider {

    /**
     * The result is typed Any?, so callers must cast it: Unit for kind 6, a binding object from
     * kind 20 on.
     */
    override operator fun invoke(): Any? {
        val targetClass = this.target

        return when(this.kind){
            // Each invoke returns a fresh iterator, which starts again from the first element.
            0-> (targetClass as Iterable<*>).iterator()
            // Ignores the target; each call yields a new random UUID in its hyphenated text form.
            1-> UUID.randomUUID().toString()
            // Kinds 2 to 12 and 15 to 19 only cast the target and return whatever the called
            // helper returns.
            2-> com.braze.requests.h_2.a(targetClass as com.braze.requests.n_2)
            3-> com.braze.requests.framework.b_2.a(targetClass as com.braze.requests.framework.h_2)
            4-> com.braze.requests.framework.e_2.a(targetClass as com.braze.requests.framework.g_2)
            5-> com.braze.requests.framework.f_2.b(targetClass as com.braze.models.response.a_2)
            6-> {
                val connection = targetClass as Http2Connection
                try {
                    // A failed ping write is caught here and not thrown to the caller.
                    connection.writer.ping(2, 0, false)
                } catch (e: IOException) {
                    // On an I/O failure the connection is closed with PROTOCOL_ERROR for both
                    // codes, and the exception is passed along.
                    connection.close(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, e)
                }
                // Unit is returned either way, so the result does not show whether the ping was
                // sent.
                Unit
            }
            7-> com.braze.requests.framework.queue.d_2.a(targetClass as com.braze.requests.m_2)
            8-> com.braze.requests.util.b_2.a(targetClass as com.braze.requests.util.b_2)
            9-> com.braze.storage.e0_2.a(targetClass as com.braze.storage.e0_2)
            10-> com.braze.storage.p_2.a(true, targetClass as CardKey)
            11-> com.braze.storage.t.a(targetClass as Map.Entry<String?,Any?>)
            12-> com.braze.triggers.actions.f_2.a(targetClass as com.braze.triggers.actions.f_2)
            13-> {
                // Only builds the message; for example, operation load, span 7 and trace 3 give
                // "Span load finished but duration already set; dropped spanId:7 traceid:3".
                val span = targetClass as TraceSpan
                "Span " + span.context.operationName + " finished but duration already set; dropped spanId:" + span.context.spanId + " traceid:" + span.context.traceId
            }
            14-> "Trace " + (targetClass as TraceWriter).traceId + " write ignored: isWritten already true"
            15-> com.braze.triggers.managers.a_2.a(targetClass as Array<File>)
            16-> com.braze.triggers.managers.f_2.a(targetClass as com.braze.triggers.actions.g_2)
            17-> com.braze.triggers.managers.f_2.e(targetClass as com.braze.triggers.actions.h_2)
            18-> com.braze.triggers.utils.c_2.b(targetClass as JSONArray)
            19-> UriAction.d(targetClass as ResolveInfo)
            20-> {
                // Kinds 20 and up share one pattern: inflate with no parent and attachToRoot
                // false, look up each required child by id, and throw NullPointerException naming
                // the id's resource entry if a child is missing.
                var view = (targetClass as DLiveActivity).layoutInflater.inflate(2131558428, null,false)
                // i is reassigned before each lookup, so the error message names the id that
                // failed.
                var i= 2131362951
                // The nullable cast sends a missing view to the throw, while a view of the wrong
                // class fails with ClassCastException.
                val customWebView = ViewFinder.findChildViewById(view,i) as CustomWebView? ?: throw  NullPointerException("Missing required view with ID: ${view.getResources().getResourceName(i)}")
                var clb = WebBinding(view as ConstraintLayout,customWebView)
                clb
            }
            21-> {
                var view = (targetClass as LoginActivity).layoutInflater.inflate(2131558429, null,false)
                var i= 2131362340
                val contentBinding = ViewFinder.findChildViewById(view, i) ?:throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(i)}")
                // The child at this id is bound as a nested content binding before the remaining
                // lookups run.
                var cb = ContentBinding.bind(contentBinding)
                i= 2131362392
                val imageVie = ViewFinder.findChildViewById(view, i) as ImageView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(i)}")

                i= 2131362951
                val customWebView = ViewFinder.findChildViewById(view, i ) as CustomWebView? ?:throw NullPointerException("Missing required view with ID: ${view.getResources().getResourceName(i)}")

                var clb = WebContentBinding(view as ConstraintLayout,cb,imageVie,customWebView)
                clb
            }
            22-> {
                var view = (targetClass as NotificationActivity).layoutInflater.inflate(2131558431, null,false)
                var i= 2131361924
                val imageVie = ViewFinder.findChildViewById(view, i) as ImageView? ?:throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(i)}")
                i= 2131361966
                // This lookup, like the recycler view and the second text view below, only checks
                // that the view exists; none of the three is kept in the binding.
                ViewFinder.findChildViewById(view, i) as ConstraintLayout? ?:throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(i)}")
                i= 2131362638
                ViewFinder.findChildViewById(view, i ) as RecyclerView? ?:throw NullPointerException("Missing required view with ID: ${view.getResources().getResourceName(i)}")
                i= 2131362804
                val textView = ViewFinder.findChildViewById(view, i) as TextView? ?:throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(i)}")
                i= 2131362845
                ViewFinder.findChildViewById(view, i) as TextView? ?:throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(i)}")
                var clb = ItemHeaderBinding(view as ConstraintLayout,imageVie,textView)
                clb
            }
            23-> {
                var view = (targetClass as PhotoReviewDetailActivity).layoutInflater.inflate(2131558433, null,false)
                var i= 2131361930
                val imageView = ViewFinder.findChildViewById(view, i) as ImageButton? ?:throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(i)}")
                i= 2131362896
                ViewFinder.findChildViewById(view, i) as TextView? ?:throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(i)}")
                i= 2131362934
                val page = ViewFinder.findChildViewById(view, i ) as ViewPager2? ?:throw NullPointerException("Missing required view with ID: ${view.getResources().getResourceName(i)}")
                // This layout's root must be a LinearLayout, where the other branches expect a
                // ConstraintLayout.
                var clb = PagerBinding(view as LinearLayout,imageView,page)
                clb
            }
            else-> {
                // Also reached by any unmatched kind, which then fails with ClassCastException
                // unless the target is this activity.
                var view = (targetClass as PhotoReviewListActivity).layoutInflater.inflate(2131558434, null,false)
                var i= 2131361930
                val imageView = ViewFinder.findChildViewById(view, i) as ImageButton? ?:throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(i)}")
                i= 2131362340
                ViewFinder.findChildViewById(view, i) as ConstraintLayout? ?:throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(i)}")
                i= 2131362440
                // No cast is made here, so a view of any class at this id is accepted.
                val view1 = ViewFinder.findChildViewById(view, i) ?:throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(i)}")
                i= 2131362782
                val tabLayout = ViewFinder.findChildViewById(view, i) as TabLayout? ?:throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(i)}")
                i= 2131362896
                val textView = ViewFinder.findChildViewById(view, i ) as TextView? ?:throw NullPointerException("Missing required view with ID: ${view.getResources().getResourceName(i)}")
                i= 2131362934
                val page = ViewFinder.findChildViewById(view, i ) as ViewPager2? ?:throw NullPointerException("Missing required view with ID: ${view.getResources().getResourceName(i)}")
                // Six references go in, more than in any other branch; the constraint layout
                // checked above is not one of them.
                var clb = TabPagerBinding(view as ConstraintLayout,imageView,view1,tabLayout,textView,page)
                clb
            }

        }
    }
}
