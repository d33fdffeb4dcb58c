package com.ralvevex.app7282.model.comment

/**
 * Edit request: the comment with this id gets the new text.
 */
data class EditCommentModel(val id: Int, val text: String)
