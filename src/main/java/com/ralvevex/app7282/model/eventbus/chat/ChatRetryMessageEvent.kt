/*
 * Stores a ChatMessage privately and exposes it read-only through retryMessage; not a data class,
 * so equality is identity.
 */
package com.ralvevex.app7282.model.eventbus.chat

import com.ralvevex.app7282.model.chat.chatmessage.ChatMessage

class ChatRetryMessageEvent(private val messageToRetry: ChatMessage) {
    val retryMessage: ChatMessage
        get() = messageToRetry
}
