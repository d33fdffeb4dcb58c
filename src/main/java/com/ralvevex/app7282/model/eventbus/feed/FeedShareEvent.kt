/*
 * Immutable holder of one FeedModel; as a data class, toString prints the wrapped feed.
 */
package com.ralvevex.app7282.model.eventbus.feed

import com.ralvevex.app7282.model.feed.FeedModel

data class FeedShareEvent(val feed : FeedModel)
