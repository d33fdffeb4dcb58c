/*
 * Helpers that build ChatConversationData for a new chat with a user, an existing conversation or
 * a chat with admin, and read back which of these a given instance is. They rely on pendingUserId
 * acting as a tag: NO_USER marks that no user is pending, ADMIN marks an admin chat, and any other
 * value is the id of the user to start a chat with.
 */
package com.ralvevex.app7282.model.chat.chatconversationdata

import com.ralvevex.app7282.model.account.usermodel.User
import com.ralvevex.app7282.model.account.usermodel.fullName
import com.ralvevex.app7282.model.chat.ChatInitialMessage
import com.ralvevex.app7282.model.chat.MemberType
import com.ralvevex.app7282.model.chat.chatmember.getFullName
import com.ralvevex.app7282.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app7282.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app7282.model.chat.search.newuserconversation.getFullName

const val NO_USER = -1
const val ADMIN = 0

val ChatConversationData.hasConversationId: Boolean
    get() {
        return this.conversationId != null
    }

val ChatConversationData.hasPendingUserId: Boolean
    get() {
        // Example: 42 gives true; 0 gives false, and isPendingUserAdmin then gives true.
        return this.pendingUserId != NO_USER && this.pendingUserId != ADMIN
    }

fun ChatConversationData.isPendingUserAdmin(): Boolean {
    return this.pendingUserId == ADMIN
}

fun initialChatRoomWithUser(user: NewUserConversationModel): ChatConversationData {
    return ChatConversationData(user.getFullName(), pendingUserId = user.id)
}

fun initialChatRoomWithUser(user: User): ChatConversationData {
    return ChatConversationData(user.fullName(), pendingUserId = user.id)
}

fun existedChatRoomWithUser(conversation: ChatConversationModel, adminTitle: String): ChatConversationData {
    // The title comes from the first member, which throws if the list is empty. Only
    // MemberType.ADMIN gets adminTitle, so a SUPER_ADMIN member's full name is still used.
    if (conversation.members.isEmpty()) throw IllegalStateException("Must be members in conversations!")
    val chatMember = conversation.members.first()
    val title = if (chatMember.memberType != MemberType.ADMIN) chatMember.getFullName()
        else adminTitle
    return ChatConversationData(title, conversation.id)
}

fun chatRoomWithAdmin(title: String, initialMessage: ChatInitialMessage?): ChatConversationData {
    return ChatConversationData(title, initialMessage = initialMessage, pendingUserId = ADMIN)
}
