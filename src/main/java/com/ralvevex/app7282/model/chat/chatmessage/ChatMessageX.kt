/*
 * Reads the attachments of a chat message.
 */
package com.ralvevex.app7282.model.chat.chatmessage

import com.ralvevex.app7282.model.serverattachment.ServerAttachment

/**
 * Null when the list is null or empty.
 */
fun ChatMessage.getFirstAttachment(): ServerAttachment? = attachments?.firstOrNull()

/**
 * Null attachments give false.
 */
fun ChatMessage.hasOnlyOneAttachment(): Boolean = attachments?.size == 1
