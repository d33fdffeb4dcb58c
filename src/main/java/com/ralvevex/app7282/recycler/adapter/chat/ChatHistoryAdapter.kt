/*
 * Lists chat conversations using an item layout chosen by the main template. It supports partial
 * updates: when a change notification carries ChatMessageReceivedEvent payloads, each event's
 * message is passed to the holder instead of rebinding the whole row. addAll replaces the entire
 * list and redraws it.
 */
package com.ralvevex.app7282.recycler.adapter.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app7282.model.eventbus.chat.ChatMessageReceivedEvent
import com.ralvevex.app7282.recycler.holder.chat.ChatHistoryViewHolder

class ChatHistoryAdapter(private val menuController: MenuController)
    : RecyclerView.Adapter<ChatHistoryViewHolder>() {

    private val items = arrayListOf<ChatConversationModel>()

    /**
     * Returns the backing list itself, so any change made through it is not followed by a
     * notification.
     */
    val conversations: ArrayList<ChatConversationModel>
        get() = items

    fun addAll(conversationModels: List<ChatConversationModel>) {
        items.apply {
            clear()
            addAll(conversationModels)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatHistoryViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(menuController.mainTemplate.getConversationItemLayoutId(), parent, false)
        return ChatHistoryViewHolder(view, menuController)
    }

    override fun onBindViewHolder(holder: ChatHistoryViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onBindViewHolder(holder: ChatHistoryViewHolder, position: Int, payloads: MutableList<Any>) {
        // Payloads that are not ChatMessageReceivedEvent are dropped here, so a notification
        // carrying only those changes nothing.
        if (payloads.isNotEmpty()) {
            payloads.filterIsInstance<ChatMessageReceivedEvent>()
                .map { it.chatMessage }
                .forEach { holder.receiveNewMessage(it) }
        } else {
            // A notification with no payload falls back to a full bind.
            onBindViewHolder(holder, position)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
