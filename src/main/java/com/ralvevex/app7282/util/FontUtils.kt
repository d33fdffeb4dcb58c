package com.ralvevex.app7282.util

import android.widget.TextView
import androidx.core.content.res.ResourcesCompat

/**
 * Sets the font of res/font named fontName (without extension), e.g. "montserrat_regular"; an
 * unknown name leaves the font as it is.
 */
fun applyFontToTextView(textView: TextView, fontName: String) {
    val context = textView.context
    val fontId = context.resources.getIdentifier(fontName, "font", context.packageName)
    if (fontId != 0) {
        textView.typeface = ResourcesCompat.getFont(context, fontId)
    }
}
