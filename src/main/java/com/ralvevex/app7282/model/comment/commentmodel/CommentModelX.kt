/*
 * Tells whether a comment was written by a client.
 */
package com.ralvevex.app7282.model.comment.commentmodel

import com.ralvevex.app7282.model.account.OwnerType

fun CommentModel.isClient(): Boolean = ownerType == OwnerType.CLIENT
