/*
 * Exception whose message appends the given app name to a fixed mismatch notice.
 */
package co.ab180.airbridge.throwable

class AirbridgeAppNameIsNotMatchedException(appName: String) : Throwable("AppName is not matched. " + appName)
