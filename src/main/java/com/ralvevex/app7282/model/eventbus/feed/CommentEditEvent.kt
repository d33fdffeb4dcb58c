/*
 * Immutable holder of one CommentModel; data class equality and hashCode follow the comment.
 */
package com.ralvevex.app7282.model.eventbus.feed

import com.ralvevex.app7282.model.comment.commentmodel.CommentModel

data class CommentEditEvent (val comment : CommentModel)
