/*
 * Collects delegates as each first computes its value. On reset it resets all of them and empties
 * the list, so each delegate registers again on its next computation.
 */
package com.ralvevex.app7282.util

import java.util.LinkedList

class ResettableLazyManager {
    val managedDelegates: LinkedList<Resettable> = LinkedList<Resettable>()

    fun register(managed: Resettable) {
        synchronized(managedDelegates) {
            managedDelegates.add(managed)
        }
    }

    fun reset() {
        synchronized(managedDelegates) {
            managedDelegates.forEach {
                it.reset()
            }
            managedDelegates.clear()
        }
    }
}
