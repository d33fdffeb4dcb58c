/*
 * Immutable holder of one CommentModel; as a data class, equality compares that comment.
 */
package com.ralvevex.app7282.model.eventbus.feed

import com.ralvevex.app7282.model.comment.commentmodel.CommentModel

data class CommentDeleteEvent(val comment : CommentModel)
