/*
 * Wraps a Kotlin function as a LiveData Observer, passing each onChanged value straight to
 * listener. Equality and hashing come from that same function through the FunctionAdapter
 * delegate. Every when branch on listenerType does the same thing, so the type number never
 * changes the outcome.
 */
package app.cart

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter(val listener: (Any?) -> Unit, val listenerType: Int) :
    Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        when (listenerType) {
            0 -> listener.invoke(value)
            1 -> listener.invoke(value)
            2 -> listener.invoke(value)
            3 -> listener.invoke(value)
            else -> listener.invoke(value)
        }
    }

    override fun getFunctionDelegate(): Function<*> =
        when (listenerType) {
            0 -> listener

            1 -> listener

            2 -> listener

            3 -> listener

            else -> listener
        }

    /**
     * True only for another Observer that is also a FunctionAdapter whose delegate equals
     * listener. Two ObserverAdapter instances wrapping the same function object therefore compare
     * equal, whatever their listenerType, and LiveData treats them as one observer.
     */
    override fun equals(other: Any?): Boolean {
        return when (listenerType) {
            0 -> other is Observer<*> && other is FunctionAdapter && listener == other.functionDelegate

            1 -> other is Observer<*> && other is FunctionAdapter && listener == other.functionDelegate

            2 -> other is Observer<*> && other is FunctionAdapter && listener == other.functionDelegate

            3 -> other is Observer<*> && other is FunctionAdapter && listener == other.functionDelegate

            else -> other is Observer<*> && other is FunctionAdapter && listener == other.functionDelegate
        }
    }

    /**
     * Hashes the listener alone, matching equals so that equal adapters give equal hash codes.
     */
    override fun hashCode(): Int {
        return when (listenerType) {
            0 -> listener.hashCode()

            1 -> listener.hashCode()

            2 -> listener.hashCode()

            3 -> listener.hashCode()

            else -> listener.hashCode()
        }
    }
}
