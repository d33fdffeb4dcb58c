package com.ralvevex.app7282.util.extension

import com.ralvevex.app7282.component.network.RetrofitException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Awaits both requests in a coroutine of coroutineContext and hands both results to onSuccess as
 * one Pair. The first failure goes to onFailed (string resource, message) and onSuccess is not
 * called; the token error handler is not involved. A cancelled job calls neither.
 */
fun <A, B> zip(coroutineContext: CoroutineContext,
               first: Deferred<A>,
               second: Deferred<B>,
               onSuccess: (Pair<A, B>) -> Unit,
               onFailed: (errorCode: Int, message: String) -> Unit): Job =
    CoroutineScope(coroutineContext).launch {
        val result = try {
            Pair(first.await(), second.await())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val exception = RetrofitException.from(e)
            onFailed(exception.errorId, exception.errorMsg)
            return@launch
        }
        onSuccess(result)
    }
