/*
 * Picks which Toasty style showToast uses for a message.
 */
package com.ralvevex.app7282.util.toast

enum class ToastType {
    SIMPLE,
    ERROR,
    SUCCESS,
    INFO
}
