/*
 * An app version compared against the server's, with a forced-update flag.
 */
package co.kr.lorlazo.mainapp.base

data class VersionData(
    val nowVersion: String,
    val serverVersion: String,
    val forceUpdate: Boolean
)
