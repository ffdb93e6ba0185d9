/*
 * Immutable value holder for one error's name, file position, call stack, last activity, error
 * class and transaction id.
 */
package io.ralvotro.core.crash.data

data class WebViewCrashDump(
    val errorName: String,
    val file: String,
    val lineNumber: Int,
    val column: Int,
    val crashCallStack: String,
    val lastActivity: String,
    val errorClassName: String,
    val webviewTxId: String,
)
