/*
 * Shows styled Toasty toasts, with the style chosen by a ToastType and the text given directly or
 * as a string resource id. Every path ends in the String-based showToast, which checks the
 * duration. The resource and error helpers resolve their text before calling it, and the Context
 * extensions only forward with the receiver as context.
 */
package com.ralvevex.app7282.util.toast

import android.content.Context
import androidx.annotation.StringRes
import com.ralvevex.app7282.R
import es.dmoral.toasty.Toasty

@Throws(IllegalArgumentException::class)
@JvmOverloads
fun showToast(context: Context, message: String, toastType: ToastType, length: Int = 0) {
    // Only 0 and 1 pass, matching Toast.LENGTH_SHORT and Toast.LENGTH_LONG, so a millisecond value
    // such as 3500 throws before anything is shown.
    if (length != 0 && length != 1) {
        throw IllegalArgumentException("Toast length not support")
    }
    when (toastType) {
        ToastType.ERROR -> Toasty.error(context, message, length, true).show()
        ToastType.SUCCESS -> Toasty.success(context, message, length, true).show()
        ToastType.INFO -> Toasty.info(context, message, length, true).show()
        ToastType.SIMPLE -> Toasty.normal(context, message, length).show()
    } // exhaustive when
}

@JvmOverloads
fun showToast(context: Context, @StringRes messageId: Int, toastType: ToastType, length: Int = 0) {
    val message = context.getString(messageId)
    showToast(context, message, toastType, length)
}

/**
 * errorId wins when both are given; with neither, the generic internal server error string is
 * shown.
 */
@JvmOverloads
fun showErrorToast(context: Context, errorId: Int? = null, errorMsg: String? = null) {
    if (errorId != null) {
        showToast(context, errorId, ToastType.ERROR)
    } else {
        val errorMsgToShow = errorMsg ?: context.getString(R.string.ERROR_AN_INTERNAL_SERVER_ERROR)
        // A message equal to this exact text is silently dropped.
        if (errorMsgToShow != "ERROR_APPLICATION_IS_STOPPED") {
            showToast(context, errorMsgToShow, ToastType.ERROR)
        }
    }
}

/**
 * JvmName avoids a JVM signature clash with the top-level functions that take the same parameters.
 */
@JvmName("showToastIn")
fun Context.showToast(message: String, type: ToastType, length: Int = 0) = showToast(this, message, type, length)

@JvmName("showToastIn")
fun Context.showToast(@StringRes messageId: Int, type: ToastType, length: Int = 0) = showToast(this, messageId, type, length)

@JvmName("showErrorToastIn")
fun Context.showErrorToast(errorId: Int? = null, errorMsg: String? = null) = showErrorToast(this, errorId, errorMsg)
