/*
 * Checks whether a tag equals any of several candidates, using exact, case-sensitive string
 * equality.
 */
package com.ralvevex.app7282.util

fun compareTag(tagToCompare: String, vararg tags: String): Boolean {
    // Stops at the first match; with no candidates the result is false.
    tags.forEach {
        if (tagToCompare == it) {
            return true
        }
    }
    return false
}

/**
 * Gives the same result as the top-level form; the JVM name keeps the two static signatures apart.
 */
@JvmName("compareTagTo")
fun String.compareTag(vararg tags: String): Boolean = tags.contains(this)
