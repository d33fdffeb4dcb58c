/*
 * Immutable holder of one FeedModel; data class equality and hashCode follow the feed.
 */
package com.ralvevex.app7282.model.eventbus.feed

import com.ralvevex.app7282.model.feed.FeedModel

data class FeedEditEvent(val feed : FeedModel)
