/*
 * Integer codes for a feed item's kind, matched against feedViewType.
 */
package com.ralvevex.app7282.util.extension.model.feed

internal object RemoteFeedViewType {
    const val COMMON = 0
    const val EVENT = 1
    const val PRODUCT = 2
    const val BOOKING = 3
    const val COUPON = 4
}
