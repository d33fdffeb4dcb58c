/*
 * Wraps one ChatMessage and is the only holder shown that implements the Event marker interface.
 */
package com.ralvevex.app7282.model.eventbus.chat

import com.ralvevex.app7282.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7282.model.eventbus.Event

data class ChatMessageReceivedEvent(val chatMessage: ChatMessage) : Event
