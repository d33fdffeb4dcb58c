package com.ralvevex.app7282.util

import android.graphics.Color

private const val PREFIX = "#"

fun parseColor(color: String): Int {
    // Strings without '#' give light gray instead of being parsed.
    if (!color.startsWith(PREFIX)) {
        return Color.LTGRAY
    }
    var color = color
    // A four-character value is a three-digit form; other malformed strings still make
    // Color.parseColor throw.
    if (color.length == 4) {
        color = getNewColor(color)
    }
    return Color.parseColor(color)
}

// "#abc" becomes "#abcabc"
private fun getNewColor(color: String): String {
    val oldColor = color.replace(PREFIX, "")
    return color + oldColor
}

@JvmName("parseColorOf")
fun String.parseColor(): Int = parseColor(this)
