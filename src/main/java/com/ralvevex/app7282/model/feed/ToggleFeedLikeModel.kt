package com.ralvevex.app7282.model.feed

/**
 * Body of the like toggle: the server flips the like of this post for the current user.
 */
data class ToggleFeedLikeModel(val feedId: Int)
