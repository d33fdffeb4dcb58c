package com.ralvevex.app7282.model.chat

/**
 * Marks the message with messageId, and every earlier one of the conversation, as seen. Sent to
 * the server and received from the hub.
 */
data class ChatSeenModel(val conversationId: String?, val messageId: Int)
