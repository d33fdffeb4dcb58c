package com.ralvevex.app7282.model.chat

/**
 * Request body that names a conversation, e.g. for the typing notice.
 */
data class ConversationId(val conversationId: String?)
