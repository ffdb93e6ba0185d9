/*
 * Asks the Naver SDK, on the IO dispatcher, to delete the current token, then reports the outcome
 * to onResult back on the caller's context. An exception is passed to onError and reported as
 * false, so onResult is called in both cases.
 */
package app.task

import app.action.ActionCallback
import app.dispatch3.ErrorHandler
import com.navercorp.nid.oauth.NidOAuthLogin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Unlinks the Naver account (its token is deleted) and reports whether that worked. */
class CallbackTask(private val onError: ErrorHandler, private val onResult: ActionCallback) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val unlinked = try {
            withContext(Dispatchers.IO) { NidOAuthLogin().callDeleteTokenApi() }
        } catch (e: Exception) {
            onError(e)
            false
        }
        onResult(unlinked)
    }
}
