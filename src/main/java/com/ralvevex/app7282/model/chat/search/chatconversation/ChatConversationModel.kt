package com.ralvevex.app7282.model.chat.search.chatconversation

import com.google.gson.annotations.SerializedName
import com.ralvevex.app7282.model.chat.chatmember.ChatMember
import com.ralvevex.app7282.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7282.model.chat.search.BaseChatSearchModel

/**
 * An existing conversation. members are the other participants; lastMessage is replaced when a
 * new message arrives.
 */
data class ChatConversationModel(
        val id: String,
        val type: Type,
        val members: List<ChatMember>,
        var lastMessage: ChatMessage?
) : BaseChatSearchModel() {

    override val viewType: Int
        get() = 0

    /**
     * Gson reads the JSON codes "0" and "1".
     */
    enum class Type {
        @SerializedName("0") CLIENT_TO_CLIENT,
        @SerializedName("1") CLIENT_TO_ADMIN
    }
}
