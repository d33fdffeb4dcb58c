/*
 * Provides the progress dialog and cancellation that share executors have in common. The dialog is
 * built during construction, and cancelling it unsubscribes the subscription. A subclass must
 * assign subscription in share() before the dialog can be cancelled or isCancelled is called,
 * since reading the lateinit field earlier throws.
 */
package com.ralvevex.app7282.executor

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import rx.Subscription
import timber.log.Timber

abstract class BaseShareExecutor(val context: Context)
    : ShareExecutor, DialogInterface.OnCancelListener {

    protected lateinit var progressDialog: ProgressDialog

    protected lateinit var subscription: Subscription

    init {
        initProgressDialog()
    }

    override fun isCancelled(): Boolean {
        return subscription.isUnsubscribed
    }

    override fun cancel() {
        Timber.d("cancel")
        subscription.unsubscribe()
    }

    override fun onCancel(dialogInterface: DialogInterface) {
        Timber.d("onCancel")
        cancel()
    }

    /**
     * Dismisses only when the dialog is showing, so it can be called from more than one path
     * without checking first.
     */
    protected fun tryCloseProgress() {
        if(progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }

    private fun initProgressDialog() {
        // 2 is the dialog theme id passed to the ProgressDialog constructor
        progressDialog = ProgressDialog(context, 2).apply {
            setCancelable(true)
            setOnCancelListener(this@BaseShareExecutor)
        }
    }
}
