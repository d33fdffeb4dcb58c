/*
 * Gathers what a presenter starts, namely coroutines on the main dispatcher, Rx subscriptions and
 * Closeables, and releases all of it in onDestroy. Only the children of the job are cancelled and
 * the subscription composite is cleared rather than unsubscribed, so the presenter can keep
 * working after onDestroy.
 */
package com.ralvevex.app7282.base.fragment

import androidx.annotation.CallSuper

import java.io.Closeable
import java.io.IOException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren

import rx.Subscription
import rx.subscriptions.CompositeSubscription

open class BasePresenter: CoroutineScope {

    private val compositeSubscription: CompositeSubscription = CompositeSubscription()
    private val closableList: MutableList<Closeable> = mutableListOf()
    /**
     * As a SupervisorJob, a failing child coroutine does not cancel its siblings.
     */
    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    private fun stop() {
        coroutineContext.cancelChildren()
    }

    protected fun addSubscription(subscription: Subscription) {
        compositeSubscription.add(subscription)
    }

    protected fun addCloseable(closeable: Closeable) {
        closableList.add(closeable)
    }

    @CallSuper
    open fun onDestroy() {
        stop()
        closeAllRepositories()
        // Clearing unsubscribes current items but keeps the composite usable for later additions.
        if (!compositeSubscription.isUnsubscribed) {
            compositeSubscription.clear()
        }
    }

    /**
     * The first IOException ends the loop and is printed, and the list is cleared only when every
     * close succeeds.
     */
    private fun closeAllRepositories() {
        try {
            for (closable in closableList) {
                closable.close()
            }
            closableList.clear()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
