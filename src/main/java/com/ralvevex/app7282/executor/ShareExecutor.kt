/*
 * Declares how a share operation is started, checked for cancellation, and cancelled.
 */
package com.ralvevex.app7282.executor

interface ShareExecutor {

    fun share()

    fun isCancelled(): Boolean

    fun cancel()
}
