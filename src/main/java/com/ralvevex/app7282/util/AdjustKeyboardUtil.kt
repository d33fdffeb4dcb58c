/*
 * Keeps a content view clear of the soft keyboard by listening to global layouts of the activity's
 * decor view. On each layout it compares the screen height with the bottom of the visible window
 * frame. It then sets the content's bottom padding to that difference, or back to zero when the
 * keyboard is gone. Listening starts in the constructor and can be stopped with disable and
 * restarted with enable. hideKeyboard is a separate static helper.
 */
package com.ralvevex.app7282.util

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

class AdjustKeyboardUtil(act: Activity, private val contentView: View) {

    private val decorView: View = act.window.decorView

    // Pads the content by the height covered by the soft keyboard
    private val onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val rect = Rect()
        decorView.getWindowVisibleDisplayFrame(rect)

        val screenHeight = decorView.context
                .resources
                .displayMetrics
                .heightPixels
        // For example, a screen height of 1920 with a visible frame ending at 1200 gives 720
        // pixels of bottom padding.
        val keypadHeight = screenHeight - rect.bottom
        if (keypadHeight != 0) {
            // Padding is set only when it changes, which avoids an extra layout pass on every
            // callback.
            if (contentView.paddingBottom != keypadHeight) {
                contentView.setPadding(0, 0, 0, keypadHeight)
            }
        } else {
            if (contentView.paddingBottom != 0) {
                contentView.setPadding(0, 0, 0, 0)
            }
        }
    }

    /**
     * Registration starts at construction, so an instance pads the view without a call to enable.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
        }
    }

    fun enable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
        }
    }

    fun disable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
        }
    }

    companion object {
        fun hideKeyboard(act: Activity?) {
            // Does nothing when the activity is null or no view has focus.
            act?.currentFocus?.apply {
                val imm = act.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(windowToken, 0)
            }
        }
    }
}
