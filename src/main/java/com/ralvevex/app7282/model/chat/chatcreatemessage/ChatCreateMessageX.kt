package com.ralvevex.app7282.model.chat.chatcreatemessage

import com.ralvevex.app7282.model.chat.Member
import com.ralvevex.app7282.model.chat.MemberType
import com.ralvevex.app7282.model.chat.MessageStatus
import com.ralvevex.app7282.model.chat.MessageType
import com.ralvevex.app7282.model.chat.chatmember.ChatMember
import com.ralvevex.app7282.model.chat.chatmessage.ChatMessage

fun conversationMessage(conversationId: String?, body: String): ChatCreateMessage =
        ChatCreateMessage(conversationId = conversationId, body = body)

/**
 * Starts a conversation with the given clients.
 */
fun initialWithClients(clientIds: List<Int>, body: String): ChatCreateMessage =
        ChatCreateMessage(body = body, members = clientIds.map { Member(it, MemberType.CLIENT) })

/**
 * Starts a conversation with the admin, who is named by type alone and has no id.
 */
fun initialWithAdmin(body: String): ChatCreateMessage =
        ChatCreateMessage(body = body, members = listOf(Member(null, MemberType.ADMIN)))

/**
 * Sends a failed message again. The randomId is kept, so the server copy replaces the not-sent one.
 */
fun fromChatMessage(message: ChatMessage): ChatCreateMessage =
        ChatCreateMessage(
                conversationId = message.conversationId,
                body = message.body,
                members = message.members,
                location = message.location,
                attachments = message.attachments,
                randomId = message.randomId
        )

/**
 * The local NOT_SENT copy of a message that failed to send, owned by the client userId, with id 0
 * and the current time.
 */
fun createMessageToRetry(message: ChatCreateMessage, userId: Int, messageType: MessageType): ChatMessage =
        ChatMessage(
                id = 0,
                createdOn = System.currentTimeMillis(),
                isOwn = true,
                status = MessageStatus.NOT_SENT,
                owner = ChatMember(userId, MemberType.CLIENT),
                messageType = messageType,
                conversationId = message.conversationId,
                randomId = message.randomId,
                body = message.body,
                location = message.location,
                attachments = message.attachments,
                members = message.members
        )
