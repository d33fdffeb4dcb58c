package com.ralvevex.app7282.model.comment.newcomment

/**
 * A new comment on the post with feedId.
 */
data class FeedNewCommentModel(val feedId: Int, val text: String)
