/*
 * Shows an indefinite error snackbar in white text with a retry action wired to the caller's
 * listener, then removes its swipe behavior once it is laid out. The extension form only forwards
 * to the top-level function.
 */
package com.ralvevex.app7282.util

import android.graphics.Color
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.ralvevex.app7282.R
import com.google.android.material.snackbar.Snackbar

fun showSnackbar(view: View, @StringRes errorId: Int?, errorMsg: String?, onClickListener: (View) -> Unit) {
    val context = view.context
    // A string resource takes priority over errorMsg. Without one, a null or empty message falls
    // back to the generic internal server error text.
    val textMessage = when {
        errorId != null -> context.getString(errorId)
        errorMsg.isNullOrEmpty() -> context.getString(R.string.ERROR_AN_INTERNAL_SERVER_ERROR)
        else -> errorMsg!!
    }
    val snackbar = Snackbar.make(view, textMessage, Snackbar.LENGTH_INDEFINITE)
        .setActionTextColor(Color.WHITE)
    snackbar.setAction(R.string.TRY_AGAIN, onClickListener)
    val sbView = snackbar.view
    val textView = sbView.findViewById<TextView>(R.id.snackbar_text)
    textView.setTextColor(Color.WHITE)
    snackbar.show()
    // Runs once, just before the snackbar's first draw after show(), when its view already carries
    // its parent's layout params. It unregisters itself first so later frames skip it.
    snackbar.view.viewTreeObserver.addOnPreDrawListener(
        object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                snackbar.view.viewTreeObserver.removeOnPreDrawListener(this)
                // Drop the CoordinatorLayout behavior so the snackbar can't be swiped away
                (snackbar.view.layoutParams as? CoordinatorLayout.LayoutParams)?.apply { behavior = null }
                // Returning true lets that frame draw as normal.
                return true
            }
        })
}

/**
 * Both functions would compile to the same static Java signature in this file's class, so the
 * extension gets a separate JVM name.
 */
@JvmName("showSnackbarOn")
fun View.showSnackbar(@StringRes errorId: Int?, errorMsg: String?, onClickListener: (View) -> Unit) =
    showSnackbar(this, errorId, errorMsg, onClickListener)
