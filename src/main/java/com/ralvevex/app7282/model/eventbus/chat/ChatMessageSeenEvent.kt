/*
 * Wraps a single ChatSeenModel; generated equals, hashCode and copy work on that field.
 */
package com.ralvevex.app7282.model.eventbus.chat

import com.ralvevex.app7282.model.chat.ChatSeenModel

data class ChatMessageSeenEvent(val seenModel: ChatSeenModel)
