package com.ralvevex.app7282.model.feed

import com.ralvevex.app7282.model.OpenGraph
import com.ralvevex.app7282.model.serverattachment.ServerAttachment

/**
 * A post to publish; the server answers with the created FeedModel.
 */
data class NewFeedModel(
        var description: String? = null,
        var attachments: List<ServerAttachment>? = null,
        var openGraph: OpenGraph? = null
)
