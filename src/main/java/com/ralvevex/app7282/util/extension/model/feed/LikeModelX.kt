/*
 * Read-only views of a like's owner. The JVM names give Java callers short static accessors such
 * as ownerName() in place of getOwnerName().
 */
@file:JvmName("LikeModelXKt")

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

/**
 * Gives the same value as ownerId, as a plain function for Java callers.
 */
fun LikeModel.ownerId(): Int = ownerId

val LikeModel.ownerName: String?
    @JvmName("ownerName")
    get() = owner?.userName

val LikeModel.ownerImageName: String?
    @JvmName("ownerImageName")
    get() = owner?.imageName
