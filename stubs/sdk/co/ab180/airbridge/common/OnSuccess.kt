// STAND-IN for the Airbridge SDK (attribution service, not served): only what the app calls.
package co.ab180.airbridge.common

fun interface OnSuccess<T> {
    operator fun invoke(result: T)
}
