/*
 * Turns one of several source shapes into an Iterable, choosing by kind on each iterator() call;
 * any other kind calls source as a function and wraps the iterator that call returns.
 */
package app.dispatch2

import S.b0_2
import Xb.v_2

class SwitchIterable(val source: Any?, val kind: Int) : Iterable<Any?> {

    override fun iterator(): Iterator<Any?> {
        return when (this.kind) {
            0 -> (source as ElementSequence).iterator()
            1 -> b0_2(source as v_2)
            2 -> (source as Array<Any?>).iterator()
            else -> WrappingIterator((source as () -> Any?).invoke() as Iterator<Any?>)
        }
    }

}
