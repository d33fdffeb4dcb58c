package com.ralvevex.app7282.model.chat.search.newuserconversation

import com.ralvevex.app7282.model.chat.search.BaseChatSearchModel

/**
 * A user found by the chat search who has no conversation with the current user yet.
 */
data class NewUserConversationModel(
        val id: Int,
        val firstName: String?,
        val lastName: String?,
        val imageName: String?
) : BaseChatSearchModel() {

    override val viewType: Int
        get() = 1
}
