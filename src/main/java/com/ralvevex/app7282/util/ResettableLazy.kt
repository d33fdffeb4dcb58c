package com.ralvevex.app7282.util

import kotlin.reflect.KProperty

class ResettableLazy<out PROPTYPE>(val manager: ResettableLazyManager,
                                      val init: () -> PROPTYPE) : Resettable {
    /**
     * Registration runs inside the lazy block, so only values actually computed are registered,
     * and each recompute after a reset registers again.
     */
    fun makeInitBlock(): Lazy<PROPTYPE> = lazy {
        manager.register(this)
        init()
    }

    /**
     * Volatile so a holder swapped by reset on one thread is seen by readers on others.
     */
    @Volatile
    var lazyHolder: Lazy<@UnsafeVariance PROPTYPE> = makeInitBlock()

    operator fun getValue(thisRef: Any?, property: KProperty<*>): PROPTYPE {
        return lazyHolder.value
    }

    override fun reset() {
        // Swaps in a fresh holder; the next read runs init again.
        lazyHolder = makeInitBlock()
    }
}

/**
 * Creates a new instance of the [ResettableLazy] that uses the specified initialization
 * function [init] and the default synchronization mode.
 * <br/>
 * If the initialization of a value throws an exception, it will attempt to
 * reinitialize the value at next access.
 * <br/>
 * Use [resettableLazy] instead of [lazy] when the initialization should be performed multiple times after
 * [reset] called.
 */
fun <PROPTYPE> resettableLazy(manager: ResettableLazyManager, init: () -> PROPTYPE): ResettableLazy<PROPTYPE> {
    return ResettableLazy(manager, init)
}
