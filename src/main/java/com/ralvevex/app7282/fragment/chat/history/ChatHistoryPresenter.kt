/*
 * Loads chat history and forwards chat registration for a history view. It reads its repository
 * and notification handler from the menu controller once, at construction.
 */
package com.ralvevex.app7282.fragment.chat.history

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.component.network.repository.ChatRepository
import com.ralvevex.app7282.component.notification.NotificationHandler

class ChatHistoryPresenter(
        private val view: ChatHistoryContract.View,
        menuController: MenuController
) : ChatHistoryContract.Presenter() {

    private val chatRepository: ChatRepository = menuController.chatRepository
    private val notificationHandler: NotificationHandler = menuController.notificationHandler

    override fun requestChatHistory() {
        // Runs under the presenter's coroutine context and reports through bound view methods, so
        // results arrive via onConversationsReceived or onConversationsError.
        chatRepository.getConversations(
                coroutineContext,
                view::onConversationsReceived,
                view::onConversationsError)
    }

    override fun registerChat(chatId: String?) {
        // A null id is ignored rather than passed on to the notification handler.
        chatId?.let { notificationHandler.registerChat(chatId) }
    }

    override fun unregisterChat(chatId: String?) {
        chatId?.let { notificationHandler.unregisterChat(chatId) }
    }
}
