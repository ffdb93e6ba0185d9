/*
 * Exposes a MeasurementService through methods that return futures. For the API status query and
 * for URI-based source and trigger registration, each call builds a fresh coroutine scope on the
 * dispatcher held by DispatcherHolder and starts the service call there asynchronously.
 * FutureAdapter then turns the started work into a FutureResult. The only state kept is the
 * service passed to the constructor.
 */
package attribution

import measurement.DeletionRequest
import measurement.MeasurementService
import measurement.SourceRequest
import measurement.WebSourceRequest
import measurement.WebTriggerRequest

import coroutines.CoroutineLauncher
import coroutines.DispatcherHolder

import concurrent.FutureResult

import android.net.Uri
import android.view.InputEvent

import futures.FutureAdapter

class MeasurementManager(val service: MeasurementService) {

    fun deleteRegistrations(deletionRequest: DeletionRequest): FutureResult<Unit> {
        // Always fails with a NullPointerException.
        throw NullPointerException()
    }

    /**
     * The Int comes from service.measurementApiStatus(), and the caller sees it only when the
     * future completes, because the call runs on the dispatcher rather than on the calling thread.
     */
    fun measurementApiStatus(): FutureResult<Int> =
        FutureAdapter.toFuture(
            CoroutineLauncher.startAsync(CoroutineLauncher.createScope(DispatcherHolder.dispatcher)) {
                service.measurementApiStatus()
            }
        )

    fun registerSourceRequest(request: SourceRequest): FutureResult<Unit> {
        // Always fails with a NullPointerException.
        throw NullPointerException()
    }

    /**
     * inputEvent may be null and is passed to the service unchanged.
     */
    fun registerSource(attributionSource: Uri, inputEvent: InputEvent?): FutureResult<Unit> =
        FutureAdapter.toFuture(
            CoroutineLauncher.startAsync(CoroutineLauncher.createScope(DispatcherHolder.dispatcher)) {
                service.registerSource(attributionSource, inputEvent)
            }
        )

    /**
     * Like registerSource, each call gets its own scope, so two registrations are not ordered
     * against each other by this class.
     */
    fun registerTrigger(trigger: Uri): FutureResult<Unit> =
        FutureAdapter.toFuture(
            CoroutineLauncher.startAsync(CoroutineLauncher.createScope(DispatcherHolder.dispatcher)) {
                service.registerTrigger(trigger)
            }
        )

    fun registerWebSource(request: WebSourceRequest): FutureResult<Unit> {
        // Always fails with a NullPointerException.
        throw NullPointerException()
    }

    fun registerWebTrigger(request: WebTriggerRequest): FutureResult<Unit> {
        // Always fails with a NullPointerException.
        throw NullPointerException()
    }
}
