/*
 * Immutable holder of one FeedModel; as a data class, equality compares that feed.
 */
package com.ralvevex.app7282.model.eventbus.feed

import com.ralvevex.app7282.model.feed.FeedModel

data class FeedDeleteEvent(val feed : FeedModel)
