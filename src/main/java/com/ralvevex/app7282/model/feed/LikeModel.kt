package com.ralvevex.app7282.model.feed

import com.ralvevex.app7282.model.account.OwnerType

/**
 * One like of a post, with the user who gave it.
 */
data class LikeModel(
        val owner: Owner?,
        val ownerType: OwnerType?
)
