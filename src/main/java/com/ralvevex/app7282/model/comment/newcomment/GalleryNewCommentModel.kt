package com.ralvevex.app7282.model.comment.newcomment

/**
 * A new comment on the album file with albumFileId.
 */
data class GalleryNewCommentModel(val albumFileId: Int, val text: String)
