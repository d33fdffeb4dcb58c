package com.ralvevex.app7282.model.account.userprofilemodel

import com.ralvevex.app7282.model.chat.search.chatconversation.ChatConversationModel

/**
 * Another client's public profile. conversation is the chat the user already has with them, if
 * any.
 */
data class UserProfile(
        val id: Int,
        val firstName: String?,
        val lastName: String?,
        val imageName: String?,
        val conversation: ChatConversationModel?
)
