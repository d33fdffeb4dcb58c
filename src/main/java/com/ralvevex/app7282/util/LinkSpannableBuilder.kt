package com.ralvevex.app7282.util

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt

/**
 * Builds a text with clickable ranges, each drawn in its own color or in linkColor. A null text
 * is built as an empty one.
 */
class LinkSpannableBuilder(text: String?, @ColorInt private val linkColor: Int) {

    private val spannable = SpannableString(text ?: "")

    /**
     * Makes the characters from start (inclusive) to end (exclusive) run clickableSpan on a tap.
     */
    fun addLink(start: Int, end: Int, clickableSpan: ClickableSpan, @ColorInt color: Int = linkColor): LinkSpannableBuilder {
        spannable.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Set after the clickable span, so its color wins over the TextView's link color.
        spannable.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun build(): CharSequence = spannable
}
