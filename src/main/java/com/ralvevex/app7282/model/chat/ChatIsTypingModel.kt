package com.ralvevex.app7282.model.chat

/**
 * Hub notice that someone is typing in the conversation.
 */
data class ChatIsTypingModel(val conversationId: String?)
