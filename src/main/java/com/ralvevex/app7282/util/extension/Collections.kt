package com.ralvevex.app7282.util.extension

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/**
 * A false result also tells the compiler the collection is not null.
 */
@OptIn(ExperimentalContracts::class)
fun Collection<*>?.isEmptyOrNullCollection(): Boolean {
    contract {
        returns(false) implies (this@isEmptyOrNullCollection != null)
    }
    return this == null || this.isEmpty()
}

@OptIn(ExperimentalContracts::class)
@JvmName("isEmptyOrNullCollectionOf")
fun isEmptyOrNullCollection(collection: Collection<*>?): Boolean {
    contract {
        returns(false) implies (collection != null)
    }
    return collection.isEmptyOrNullCollection()
}

@OptIn(ExperimentalContracts::class)
fun Collection<*>?.notNullNorEmpty(): Boolean {
    contract {
        returns(true) implies (this@notNullNorEmpty != null)
    }
    return !isEmptyOrNullCollection()
}

/**
 * This collection, or null when it is null or empty.
 */
fun <T : Collection<*>> T?.takeIfNotNullNorEmpty(): T? = takeIf { !it.isEmptyOrNullCollection() }

@JvmName("takeCollectionIfNotNullNorEmpty")
fun <T : Collection<*>> takeIfNotNullNorEmpty(collection: T?): T? = collection.takeIfNotNullNorEmpty()

/**
 * Returns a copy ordered by ascending value, e.g. {a: 3, b: 1} gives {b: 1, a: 3}; equal values
 * keep their order in the source map.
 */
fun <K, V : Comparable<V>> sortHashMapByValue(hashMap: HashMap<K, V>): HashMap<K, V> {
    val sortedMap = LinkedHashMap<K, V>()
    hashMap.entries.sortedBy { it.value }.forEach { sortedMap[it.key] = it.value }
    return sortedMap
}
