package com.ralvevex.app7282.model.comment.commentmodel

import com.ralvevex.app7282.model.account.OwnerType
import com.ralvevex.app7282.model.feed.Owner
import org.joda.time.LocalDateTime

/**
 * A comment on a post or an album file. text changes in place after a successful edit.
 */
data class CommentModel(
        val id: Int,
        var text: String?,
        val createdOn: LocalDateTime,
        val commentOwner: Owner?,
        val ownerType: OwnerType?
)
