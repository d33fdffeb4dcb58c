/*
 * Shows chat search results that mix existing conversations, users a conversation can be started
 * with, and at most one delimiter row, which is stored as a null entry. getItemViewType takes the
 * model's viewType and maps null to the delimiter type. onCreateViewHolder inflates a layout
 * chosen by the template for that type, and onBindViewHolder casts the model to match. The replace
 * methods clear the list, the pagination methods append to it, and each of them calls
 * notifyDataSetChanged.
 */
package com.ralvevex.app7282.recycler.adapter.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.chat.search.BaseChatSearchModel
import com.ralvevex.app7282.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app7282.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app7282.recycler.holder.chat.ChatSearchConversationViewHolder
import com.ralvevex.app7282.recycler.holder.chat.ChatSearchDelimeterViewHolder
import com.ralvevex.app7282.recycler.holder.chat.ChatSearchUserViewHolder
import timber.log.Timber

class ChatSearchAdapter(val menuController: MenuController, private val onSendMessageClickListener: OnSendMessageClickListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null entry stands for the delimiter row.
     */
    private val chatSearchModels = mutableListOf<BaseChatSearchModel?>()

    fun addChatConversationList(chatConversations: List<ChatConversationModel>) {
        Timber.d("ChatSearchAdapter add all")

        chatSearchModels.apply {
            // Clearing also removes any delimiter, so addDelimeter must be called again after a
            // replace.
            clear()
            addAll(chatConversations)
        }

        notifyDataSetChanged()
    }

    fun addUserConversationList(userConversations: List<NewUserConversationModel>) {
        Timber.d("addUserConversationList")

        chatSearchModels.apply {
            clear()
            addAll(userConversations)
        }

        notifyDataSetChanged()
    }

    fun addUserPaginationList(userConversationModels: List<NewUserConversationModel>) {
        Timber.d("addUserPaginationList")

        // Appends after any delimiter already present. For example, conversations followed by the
        // delimiter and then users put the users below the divider.
        chatSearchModels.addAll(userConversationModels)

        notifyDataSetChanged()
    }

    fun addConversationPaginationList(chatConversations: List<ChatConversationModel>) {
        Timber.d("addConversationPaginationList")

        chatSearchModels.addAll(chatConversations)

        notifyDataSetChanged()
    }

    fun addDelimeter() {
        Timber.d("addDelimeter")

        // contains(null) keeps at most one delimiter in the list. No notification is sent here, so
        // the row appears only after the next notify call.
        if (!chatSearchModels.contains(null)) chatSearchModels.add(null)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            CONVERSATION_VIEW_TYPE -> {
                val view = inflater
                        .inflate(menuController.mainTemplate.getChatSearchConversationItemLayoutId(), parent, false)
                ChatSearchConversationViewHolder(view, menuController, onSendMessageClickListener)
            }
            USER_VIEW_TYPE -> {
                val view = inflater
                        .inflate(menuController.mainTemplate.getChatSearchUserItemLayoutId(), parent, false)
                ChatSearchUserViewHolder(view, menuController, onSendMessageClickListener)
            }
            DELIMETER_VIEW_TYPE -> {
                val view = inflater
                        .inflate(menuController.mainTemplate.getChatSearchDelimiterLayoutId(), parent, false)
                ChatSearchDelimeterViewHolder(view)
            }
            else -> throw IllegalArgumentException("View type not found")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Delimiter holders have no data and are not bound. Each cast assumes the model's viewType
        // matches its class. For example, an entry at position 3 reporting 1 must be a
        // NewUserConversationModel.
        when (holder.itemViewType) {
            CONVERSATION_VIEW_TYPE -> {
                val chatConversation = chatSearchModels[position] as ChatConversationModel
                (holder as ChatSearchConversationViewHolder).bind(chatConversation)
            }
            USER_VIEW_TYPE -> {
                val userConversation = chatSearchModels[position] as NewUserConversationModel
                (holder as ChatSearchUserViewHolder).bind(userConversation)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val model = chatSearchModels[position]
        return model?.viewType ?: DELIMETER_VIEW_TYPE
    }

    override fun getItemCount(): Int {
        return chatSearchModels.size
    }

    /**
     * Passed to both conversation and user holders, which report either the start of a new
     * conversation or the opening of an existing one.
     */
    interface OnSendMessageClickListener {
        fun onCreateConversationClicked(chatConversation: NewUserConversationModel)

        fun onOpenConversationClicked(chatConversation: ChatConversationModel)
    }

    companion object {
        const val CONVERSATION_VIEW_TYPE = 0
        const val USER_VIEW_TYPE = 1
        /**
         * This type is private because it is produced only by getItemViewType, for null entries.
         */
        private const val DELIMETER_VIEW_TYPE = 2
    }

}
