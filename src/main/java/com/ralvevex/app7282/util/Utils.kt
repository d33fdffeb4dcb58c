/*
 * Static helpers for Java callers: a null-or-empty string check and a grey hint for text input
 * layouts.
 */
package com.ralvevex.app7282.util

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import com.ralvevex.app7282.R
import com.google.android.material.textfield.TextInputLayout

object Utils {

    @JvmStatic
    fun isEmptyOrNullString(string: String?): Boolean = string.isNullOrEmpty()

    /**
     * Greys the hint, both resting in the field and floating above it.
     */
    @JvmStatic
    fun setInputTextLayoutGrey(textInputLayout: TextInputLayout) {
        // A ColorStateList with a single color, so the hint looks the same in every state.
        val grey = ColorStateList.valueOf(ContextCompat.getColor(textInputLayout.context, R.color.text_grey_500))
        textInputLayout.defaultHintTextColor = grey
        textInputLayout.setHintTextColor(grey)
    }
}
