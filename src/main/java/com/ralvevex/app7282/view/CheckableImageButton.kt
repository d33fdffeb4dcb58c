/*
 * Image button that keeps its own checked flag and exposes it as the state_checked drawable state,
 * so a state-list drawable can show checked and unchecked looks. setChecked and toggle act only on
 * a real change, then rebuild the drawable state and send an accessibility event. The delegate set
 * in init reports the button as checkable and copies the current flag into events and node info.
 */
package com.ralvevex.app7282.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.ralvevex.app7282.R

class CheckableImageButton @JvmOverloads constructor(context: Context,
                                                     attrs: AttributeSet? = null,
                                                     defStyleAttr: Int = R.attr.imageButtonStyle) :
    AppCompatImageButton(context, attrs, defStyleAttr), Checkable {

    companion object {

        /**
         * Shared one-element state array, appended to the base drawable state while checked.
         */
        private val DRAWABLE_STATE_CHECKED = intArrayOf(android.R.attr.state_checked)
    }

    private var mChecked: Boolean = false

    init {
        ViewCompat
            .setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {

                override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                    super.onInitializeAccessibilityEvent(host, event)
                    event.isChecked = isChecked
                }

                override fun onInitializeAccessibilityNodeInfo(host: View,
                                                               info: AccessibilityNodeInfoCompat) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.isCheckable = true
                    info.isChecked = isChecked
                }
            })
    }

    override fun setChecked(checked: Boolean) {
        // Skipping equal values avoids redundant drawable refreshes and accessibility events.
        if (mChecked != checked) {
            mChecked = checked
            refreshDrawableState()
            sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)
        }
    }

    override fun isChecked(): Boolean = mChecked

    override fun toggle() = setChecked(!mChecked)

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        if (mChecked) {
            // Asks the base for one extra slot (extraSpace + 1), which mergeDrawableStates then
            // fills with state_checked.
            val drawableState = super.onCreateDrawableState(extraSpace + DRAWABLE_STATE_CHECKED.size)
            return View.mergeDrawableStates(drawableState, DRAWABLE_STATE_CHECKED)
        } else {
            return super.onCreateDrawableState(extraSpace)
        }
    }
}
