package com.ralvevex.app7282.util.extension.android

import android.text.util.Linkify
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import java.util.regex.Matcher
import java.util.regex.Pattern

private const val TEL_SCHEME = "tel:"

/**
 * Bare digit runs only, e.g. "+1234567890" links as "tel:+1234567890"; this pattern does not match
 * "123-456-7890".
 */
private val PHONE_NUMBER_PATTERN = Pattern.compile("[+]?[0-9]{10,13}")

/**
 * Method for set text color.
 */
var TextView.textColorRes: Int
    get() = throw IllegalAccessException("Can't get textColorRes")
    set(@ColorRes colorId) = setTextColor(ContextCompat.getColor(context, colorId))

/** This method makes hyperlink in textview
 * on WEB_URL (twitter.com, github.com...)
 * and phone numbers
 */
fun TextView.makeTextViewWithHyperlink() {
    // Must run first, because this call removes existing URL spans and would drop the tel links.
    Linkify.addLinks(this, Linkify.ALL)
    //telephone hyperlink
    Linkify.addLinks(this, PHONE_NUMBER_PATTERN, TEL_SCHEME, null, object : Linkify.TransformFilter {
        override fun transformUrl(match: Matcher, url: String?): String = match.group()
    })
}
