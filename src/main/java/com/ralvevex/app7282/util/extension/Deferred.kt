/*
 * Turns network requests held as Deferred values into callbacks. Each helper launches one
 * coroutine in a new scope built from the given context, so the callbacks run on that context's
 * dispatcher. The coroutine awaits the request and then routes either the result or the mapped
 * error. runWithoutResultAsync wraps runAsync with a success lambda that closes Closeable results,
 * and the JvmName functions expose the same calls as plain functions for Java. Cancelling the
 * returned Job drops both callbacks.
 */
package com.ralvevex.app7282.util.extension

import com.ralvevex.app7282.component.network.RetrofitException
import com.ralvevex.app7282.component.network.TokenErrorHandler
import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Awaits the request in a coroutine of coroutineContext and hands its result to onSuccess, or its
 * error to tokenErrorHandler and then to onFailed (string resource, message). A cancelled job calls
 * neither.
 */
fun <T> Deferred<T>.runAsync(coroutineContext: CoroutineContext,
                             onSuccess: (T) -> Unit,
                             onFailed: (errorCode: Int, message: String) -> Unit,
                             tokenErrorHandler: TokenErrorHandler): Job =
    CoroutineScope(coroutineContext).launch {
        val result = try {
            await()
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the job or its scope ends quietly instead of being
            // reported as a request error.
            throw e
        } catch (e: Exception) {
            // Any other exception is mapped to a RetrofitException, which supplies the errorId and
            // errorMsg passed on to onFailed.
            val exception = RetrofitException.from(e)
            // The token handler sees the error first, on the same coroutine, and onFailed is
            // called after it returns.
            tokenErrorHandler.handle(exception)
            onFailed(exception.errorId, exception.errorMsg)
            return@launch
        }
        // onSuccess runs outside the try, so an exception it throws is not reported through
        // onFailed and instead propagates in the coroutine.
        onSuccess(result)
    }

@JvmName("runAsyncOf")
fun <T> runAsync(deferred: Deferred<T>,
                 coroutineContext: CoroutineContext,
                 onSuccess: (T) -> Unit,
                 onFailed: (errorCode: Int, message: String) -> Unit,
                 tokenErrorHandler: TokenErrorHandler): Job =
    deferred.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)

/**
 * As runAsync, for requests whose response body is not read: a raw body is closed.
 */
fun <T> Deferred<T>.runWithoutResultAsync(coroutineContext: CoroutineContext,
                                          onSuccess: () -> Unit,
                                          onFailed: (errorCode: Int, message: String) -> Unit,
                                          tokenErrorHandler: TokenErrorHandler): Job =
    runAsync(coroutineContext, { (it as? Closeable)?.close(); onSuccess() }, onFailed, tokenErrorHandler)

@JvmName("runWithoutResultAsyncOf")
fun <T> runWithoutResultAsync(deferred: Deferred<T>,
                              coroutineContext: CoroutineContext,
                              onSuccess: () -> Unit,
                              onFailed: (errorCode: Int, message: String) -> Unit,
                              tokenErrorHandler: TokenErrorHandler): Job =
    deferred.runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
