package com.ralvevex.app7282.model.chat.search

/**
 * A row of the chat search results; viewType is 0 for a conversation and 1 for a user without
 * one.
 */
abstract class BaseChatSearchModel {
    abstract val viewType: Int
}
