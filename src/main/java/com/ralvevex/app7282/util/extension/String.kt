package com.ralvevex.app7282.util.extension

import android.net.Uri
import java.io.File

/**
 * This string, or null when it is null or empty; blank strings are kept.
 */
fun String?.takeIfNotNullNorEmpty(): String? = takeIf { !it.isNullOrEmpty() }

@JvmName("takeStringIfNotNullNorEmpty")
fun takeIfNotNullNorEmpty(string: String?): String? = string.takeIfNotNullNorEmpty()

/**
 * Reads this string as a local file path and gives its file:// uri.
 */
fun String.toUri(): Uri = Uri.fromFile(File(this))
