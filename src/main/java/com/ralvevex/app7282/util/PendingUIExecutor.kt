/*
 * Debounces UI work: each runPending call cancels the pending task and schedules a new one that
 * posts the lambda to the main thread after the delay in milliseconds. Both methods synchronize on
 * the instance, so one caller at a time replaces the stored future.
 */
package com.ralvevex.app7282.util

import android.os.Handler
import android.os.Looper
import timber.log.Timber
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class PendingUIExecutor(
    private val delay: Long
) {

    private var future: ScheduledFuture<*>? = null

    private val executor: ScheduledExecutorService = SCHEDULER

    @Synchronized
    fun runPending(runnable: () -> Unit) {
        cancel()
        Timber.d("Scheduling new task.")
        future = executor.schedule(
                Callable { UI_HANDLER.post(runnable) },
                delay, TimeUnit.MILLISECONDS)
    }

    @Synchronized
    fun cancel() {
        // A lambda already posted to the main looper still runs; cancelling only stops a task
        // whose delay has not yet elapsed.
        if (future != null && !future!!.isDone) {
            Timber.d("Current task is running. Canceling.")
            future!!.cancel(true)
        }
    }

    companion object {
        private val UI_HANDLER = Handler(Looper.getMainLooper())

        // One scheduler thread shared by all instances; each task only posts to the main looper.
        private val SCHEDULER: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    }
}
