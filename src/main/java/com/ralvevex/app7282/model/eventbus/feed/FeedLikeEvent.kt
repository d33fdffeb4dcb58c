/*
 * Immutable holder of one FeedModel; the same feed gives equal events.
 */
package com.ralvevex.app7282.model.eventbus.feed

import com.ralvevex.app7282.model.feed.FeedModel

data class FeedLikeEvent(val feed : FeedModel)
