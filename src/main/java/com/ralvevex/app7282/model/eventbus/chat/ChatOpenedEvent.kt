/*
 * Holds one conversation id string, which may be null, and compares instances by it.
 */
package com.ralvevex.app7282.model.eventbus.chat

data class ChatOpenedEvent(val conversationId: String?)
