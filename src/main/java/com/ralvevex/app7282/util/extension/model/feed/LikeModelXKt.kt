package com.ralvevex.app7282.util.extension.model.feed

import com.ralvevex.app7282.model.account.OwnerType
import com.ralvevex.app7282.model.feed.LikeModel

val LikeModel.isClient: Boolean
    get() = ownerType == OwnerType.CLIENT

/**
 * -1 stands for a missing owner, so callers test against -1, not null.
 */
val LikeModel.ownerId: Int
    get() = owner?.id ?: -1

val LikeModel.ownerName: String?
    get() = owner?.userName

val LikeModel.ownerImageName: String?
    get() = owner?.imageName
