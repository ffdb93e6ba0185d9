/*
 * Adds or removes event details in an EventSink passed at call time, built from the stored scope's
 * h value and duration and keyed by the context key. Kind 0 calls track and any other kind calls
 * untrack; a null key becomes an empty string, and both return Unit.
 */
package app.rum.callbacks

import com.datadog.android.rum.internal.domain.scope.c_2
import rumcontext.ContextHolder
import rumevents.EventDetails
import rumevents.EventSink

class ScopeEventAction(
            val context: ContextHolder,
            val scope: c_2,
            val duration: Long,
            val kind: Int
        ) : (Any?) -> Any? {

            override operator fun invoke(p1: Any?): Any? = when (kind) {
                0 -> {
                    (p1 as EventSink).track(
                        context.key ?: "",
                        EventDetails(scope.h, duration)
                    )
                    Unit
                }
                else -> {
                    (p1 as EventSink).untrack(
                        context.key ?: "",
                        EventDetails(scope.h, duration)
                    )
                    Unit
                }
            }
        }
