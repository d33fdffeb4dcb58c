package com.ralvevex.app7282.model.chat

/**
 * A row of the chat room list: type 1 is a message (ChatMessage), type 0 a date header (DateItem).
 */
interface ListItem {
    val type: Int
}
