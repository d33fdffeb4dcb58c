/*
 * Binds a conversation row and remembers the bound conversation, so receiveNewMessage can redraw
 * the last-message text and time without a new bind. bind sets the title and photo from the first
 * member only. showLastMessage then stores the conversation and fills the message line.
 * receiveNewMessage works only after a bind and ignores messages that arrive before one.
 * Subclasses change what a tap does by overriding onConversationClicked.
 */
package com.ralvevex.app7282.recycler.holder.chat

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.chat.MemberType
import com.ralvevex.app7282.model.chat.chatmember.getFullName
import com.ralvevex.app7282.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7282.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app7282.util.getDefaultTime
import com.ralvevex.app7282.util.getLastMessageChatHistory

/**
 * A conversation row: the other member's photo and name (the support title for an admin), the
 * last message and its time. A tap opens the conversation.
 */
open class ChatHistoryViewHolder(root: View, protected val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val userLogo: ImageView = root.findViewById(R.id.user_logo)
    private val titleTv: TextView = root.findViewById(R.id.conversation_title)
    private val lastMessageTv: TextView = root.findViewById(R.id.last_message)
    private val messageDateTv: TextView = root.findViewById(R.id.message_date)

    /**
     * Set by every showLastMessage call; null until the first bind.
     */
    private var boundConversation: ChatConversationModel? = null

    fun bind(conversation: ChatConversationModel) {
        // Only the first member counts; an empty member list gives an empty title.
        val member = conversation.members.firstOrNull()
        titleTv.text = when {
            member == null -> ""
            member.memberType == MemberType.ADMIN -> itemView.context.getString(R.string.SUPPORT)
            else -> member.getFullName()
        }
        menuController.imageDownloader.downloadArtyGeekImage(userLogo, member?.imageName, R.drawable.placeholder_user_image)
        showLastMessage(conversation)
        // The listener captures the conversation passed to this bind, not the copies made later by
        // receiveNewMessage.
        itemView.setOnClickListener { onConversationClicked(conversation) }
    }

    /**
     * Shows a message that has just arrived in the bound conversation as its last one.
     */
    fun receiveNewMessage(chatMessage: ChatMessage) {
        val conversation = boundConversation ?: return
        // copy keeps the stored conversation and swaps only its lastMessage; showLastMessage then
        // makes that copy the bound one.
        showLastMessage(conversation.copy(lastMessage = chatMessage))
    }

    protected open fun onConversationClicked(conversation: ChatConversationModel) {
        menuController.navigationController.goExistedChatRoom(conversation)
    }

    private fun showLastMessage(conversation: ChatConversationModel) {
        boundConversation = conversation
        val lastMessage = conversation.lastMessage
        // Without a last message both texts are cleared, which matters when a recycled row still
        // holds another conversation's message.
        lastMessageTv.text = if (lastMessage != null) getLastMessageChatHistory(conversation, itemView.context) else ""
        messageDateTv.text = lastMessage?.let { getDefaultTime(it.createdOn) } ?: ""
    }
}
