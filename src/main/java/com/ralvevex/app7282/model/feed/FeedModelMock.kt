package com.ralvevex.app7282.model.feed

/**
 * The like count of one post, kept in shared preferences as JSON; id -1 means none is stored.
 */
data class FeedModelMock(val id: Int, val likesCount: Int)
