/*
 * Runs the block only when checkedValue is true, inlined at each call site.
 */
package com.ralvevex.app7282.util

public inline fun checkConfiguration(checkedValue: Boolean, performerTrue: () -> Unit) {
    if (checkedValue) {
        performerTrue()
    }
}
