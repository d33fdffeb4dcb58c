/*
 * Pairs the chat history presenter with its view: the presenter loads conversations and registers
 * chat ids, and the view gets back either the list or an error id and message.
 */
package com.ralvevex.app7282.fragment.chat.history

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app7282.base.fragment.BasePresenter
import com.ralvevex.app7282.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7282.model.chat.search.chatconversation.ChatConversationModel

interface ChatHistoryContract {

    abstract class Presenter : BasePresenter() {
        abstract fun requestChatHistory()
        abstract fun registerChat(chatId: String?)
        abstract fun unregisterChat(chatId: String?)
    }

    interface View : SwipeRefreshLayout.OnRefreshListener, OnDrawerOptionEnabled {
        fun onConversationsReceived(conversations: List<ChatConversationModel>)
        fun onConversationsError(errorId: Int?, errorMsg: String?)
    }
}
