package com.ralvevex.app7282

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertTrue

/** What a repository call handed to its callbacks: the result, or the error's string id and message. */
class Outcome<T>(val result: T?, val errorId: Int?, val errorMsg: String?)

/**
 * Runs a repository call that reports through onSuccess / onFailed callbacks and waits for one of
 * them.
 */
fun <T> awaitCallbacks(call: (CoroutineContext, (T) -> Unit, (Int, String) -> Unit) -> Unit): Outcome<T> {
    val latch = CountDownLatch(1)
    var outcome: Outcome<T>? = null
    call(Dispatchers.Unconfined, { outcome = Outcome(it, null, null); latch.countDown() },
        { errorId, errorMsg -> outcome = Outcome(null, errorId, errorMsg); latch.countDown() })
    assertTrue("no callback", latch.await(20, TimeUnit.SECONDS))
    return outcome!!
}
