package com.ralvevex.app7282.model.chat.search.chatconversation

import com.ralvevex.app7282.model.chat.MemberType
import com.ralvevex.app7282.model.chat.chatmessage.ChatMessage

/**
 * A conversation known only from one of its messages, which must carry a conversationId. The
 * message owner stands for the other side; a non-client owner makes it a CLIENT_TO_ADMIN
 * conversation.
 */
fun fromMessage(message: ChatMessage): ChatConversationModel {
    val owner = message.owner
    val type = if (owner.memberType == MemberType.CLIENT) ChatConversationModel.Type.CLIENT_TO_CLIENT
        else ChatConversationModel.Type.CLIENT_TO_ADMIN
    return ChatConversationModel(message.conversationId!!, type, listOf(owner), message)
}
