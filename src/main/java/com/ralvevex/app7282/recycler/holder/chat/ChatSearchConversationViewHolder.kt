package com.ralvevex.app7282.recycler.holder.chat

import android.view.View
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app7282.recycler.adapter.chat.ChatSearchAdapter

/**
 * A conversation found by the chat search, shown like a chat history row; a tap goes to the
 * listener.
 */
class ChatSearchConversationViewHolder(
        root: View,
        menuController: MenuController,
        private val onSendMessageClickListener: ChatSearchAdapter.OnSendMessageClickListener
) : ChatHistoryViewHolder(root, menuController) {

    override fun onConversationClicked(conversation: ChatConversationModel) {
        onSendMessageClickListener.onOpenConversationClicked(conversation)
    }
}
