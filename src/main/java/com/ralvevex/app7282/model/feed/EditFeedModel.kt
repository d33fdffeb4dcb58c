package com.ralvevex.app7282.model.feed

import com.ralvevex.app7282.model.OpenGraph
import com.ralvevex.app7282.model.serverattachment.ServerAttachment

/**
 * Edit request for the post with this id; the server answers with the stored edit.
 */
data class EditFeedModel(
        var id: Int = 0,
        var description: String? = null,
        var attachments: List<ServerAttachment>? = null,
        var openGraph: OpenGraph? = null
)
