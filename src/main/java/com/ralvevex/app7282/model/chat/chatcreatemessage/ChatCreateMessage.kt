package com.ralvevex.app7282.model.chat.chatcreatemessage

import com.ralvevex.app7282.model.Location
import com.ralvevex.app7282.model.chat.Member
import com.ralvevex.app7282.model.serverattachment.ServerAttachment
import com.ralvevex.app7282.util.generateChatRandomId

/**
 * A message to send. An existing conversation is named by conversationId; a new one is started
 * with members instead. randomId identifies the message until the server echoes it back.
 */
data class ChatCreateMessage(
        val conversationId: String? = null,
        val body: String? = null,
        val members: List<Member>? = null,
        var location: Location? = null,
        var attachments: List<ServerAttachment>? = null,
        val randomId: String = generateChatRandomId()
)
