/*
 * Marks form fields as required by appending " *" to a TextInputLayout's hint or to a TextView's
 * text, with the TextView mark coloured black or red through a ForegroundColorSpan. The vararg
 * entry points and their receiver-style variants all go through two private helpers.
 */
package com.ralvevex.app7282.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.ralvevex.app7282.R
import com.google.android.material.textfield.TextInputLayout

private const val MANDATORY_MARK = " *"

/**
 * Appends " *" to the hint of each layout.
 */
fun showInputsLayoutAsMandatory(vararg layouts: TextInputLayout) = markHintsAsMandatory(layouts)

@JvmName("showInputsLayoutAsMandatoryWith")
fun TextInputLayout.showInputsLayoutAsMandatory(vararg others: TextInputLayout) =
    markHintsAsMandatory(arrayOf(this, *others))

/**
 * Appends a black " *" to the text of each view.
 */
fun showTextViewsAsMandatoryBlack(vararg textViews: TextView) = showTextViewsAsMandatory(R.color.black, textViews)

/**
 * Appends a red " *" to the text of each view.
 */
fun showTextViewsAsMandatoryRed(vararg textViews: TextView) = showTextViewsAsMandatory(R.color.text_red_accent, textViews)

@JvmName("showTextViewsAsMandatoryRedWith")
fun TextView.showTextViewsAsMandatoryRed(vararg others: TextView) =
    showTextViewsAsMandatory(R.color.text_red_accent, arrayOf(this, *others))

private fun markHintsAsMandatory(layouts: Array<out TextInputLayout>) {
    // Each call appends another mark, so calling twice gives "Name * *", and a null hint becomes
    // just " *".
    layouts.forEach { it.hint = "${it.hint ?: ""}$MANDATORY_MARK" }
}

private fun showTextViewsAsMandatory(@ColorRes markColorId: Int, textViews: Array<out TextView>) {
    textViews.forEach { textView ->
        val markColor = ContextCompat.getColor(textView.context, markColorId)
        // Copies the current text, keeping its spans, and adds the mark with its own colour span,
        // so "Email" becomes "Email *" with a red star.
        textView.text = SpannableStringBuilder(textView.text)
            .append(MANDATORY_MARK, ForegroundColorSpan(markColor), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
