/*
 * Declares a closeable repository that keeps values grouped under a key and can list them for one
 * key.
 */
package com.ralvevex.app7282.db.repository

import java.io.Closeable

interface OneToManyRepository<K, V> : Closeable {

    fun add(key: K, `object`: V)

    fun update(`object`: V)

    fun remove(`object`: V)

    fun toValuesList(key: K): List<V>
}
