/*
 * A function object that passes one Ref.ObjectRef argument to one of thirteen static helpers
 * chosen by selector and returns that helper's result unchanged. Any selector outside 0..11 takes
 * the last helper.
 */
package dispatch

import com.braze.Braze
import com.braze.communication.dust.g_2
import com.braze.communication.dust.h_2
import com.braze.managers.j_2
import com.braze.storage.p_2
import com.braze.support.ValidationUtils
import com.braze.support.WebContentUtils
import com.braze.ui.support.UriUtils

import kotlin.jvm.internal.Ref

import functions.ActionProvider

class UtilCallable(val argument: Ref.ObjectRef<*>, val selector: Int) :
    ActionProvider {

    /**
     * selector is fixed at construction, so each instance calls the same helper every time it is
     * invoked.
     */
    override fun invoke(): Any? =
        when (selector) {
            0 -> UriUtils.c(argument)
            1 -> UriUtils.b(argument)
            2 -> Braze.z1(argument)
            3 -> Braze.R2(argument)
            4 -> Braze.l(argument)
            5 -> g_2.a(argument)
            6 -> h_2.a(argument)
            7 -> h_2.b(argument)
            8 -> j_2.a(argument)
            9 -> p_2.a(argument)
            10 -> ValidationUtils.e(argument)
            11 -> WebContentUtils.i(argument)
            else -> WebContentUtils.b(argument)
        }
}
