/*
 * Wraps a single ChatIsTypingModel; equality and hashing follow that model's own equality.
 */
package com.ralvevex.app7282.model.eventbus.chat

import com.ralvevex.app7282.model.chat.ChatIsTypingModel

data class ChatIsTypingEvent(val isTypingModel: ChatIsTypingModel)
