/*
 * Single-method contract that ResettableLazy implements and ResettableLazyManager calls in bulk.
 */
package com.ralvevex.app7282.util

interface Resettable {
    fun reset()
}
