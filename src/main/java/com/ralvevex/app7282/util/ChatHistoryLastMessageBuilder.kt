/*
 * Produces the preview string for a conversation's last message. It uses the message body when
 * that has text. Otherwise it builds a summary from the attachments or, failing that, the
 * location. Attachments are counted per type, the count map goes through sortHashMapByValue, and
 * one localized label is appended per type in that map's iteration order.
 */
package com.ralvevex.app7282.util

import android.content.Context
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app7282.model.file.ServerAttachmentType
import com.ralvevex.app7282.model.serverattachment.ServerAttachment
import com.ralvevex.app7282.util.extension.sortHashMapByValue
import java.util.HashMap

fun getLastMessageChatHistory(model: ChatConversationModel, context: Context): String {
    // A null or empty body falls back to the attachment/location summary.
    return model.lastMessage?.body?.takeIf { it.isNotEmpty() } ?: getLastMessageString(model, context)
}

private fun getLastMessageString(model: ChatConversationModel, context: Context): String {
    // A missing message or attachment list counts as no attachments.
    val attachments = model.lastMessage?.attachments ?: emptyList()
    val attachmentMessage = getAttachmentsMessage(attachments)
    val sb = StringBuilder()
    val location = model.lastMessage?.location
    // Location is only checked when there are no attachments, so a message with neither yields an
    // empty string.
    if (attachmentMessage.entries.size > 0) {
        for (attachment in attachmentMessage) {
            val type = attachment.key
            // Labels are joined with no separator, and a type value that matches none of the four
            // branches adds nothing.
            when {
                type == ServerAttachmentType.IMAGE.value -> sb.append(context.getString(R.string.ATTACHMENT_IMAGE))
                type == ServerAttachmentType.VIDEO.value -> sb.append(context.getString(R.string.ATTACHMENT_VIDEO))
                type == ServerAttachmentType.AUDIO.value -> sb.append(context.getString(R.string.ATTACHMENT_AUDIO))
                type == ServerAttachmentType.FILE.value -> sb.append(context.getString(R.string.ATTACHMENT_FILE))
            }
        }
    } else if (location != null) {
        sb.append(context.getString(R.string.LOCATION))
    }
    return sb.toString()
}

/**
 * Counts attachments by type value before sorting, so IMAGE, IMAGE, AUDIO gives IMAGE to 2 and
 * AUDIO to 1.
 */
private fun getAttachmentsMessage(attachments: List<ServerAttachment>): HashMap<Int, Int> {
    val hashMap = HashMap<Int, Int>()
    for (attachment in attachments) {
        val type = attachment.type.value
        if (hashMap.containsKey(type)) {
            val i = hashMap[type]
            hashMap[type] = i!! + 1
        } else {
            hashMap[type] = 1
        }
    }
    return sortHashMapByValue(hashMap)
}
