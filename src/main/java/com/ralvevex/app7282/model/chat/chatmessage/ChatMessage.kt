package com.ralvevex.app7282.model.chat.chatmessage

import android.os.Parcelable
import com.ralvevex.app7282.model.Location
import com.ralvevex.app7282.model.chat.ListItem
import com.ralvevex.app7282.model.chat.Member
import com.ralvevex.app7282.model.chat.MessageStatus
import com.ralvevex.app7282.model.chat.MessageType
import com.ralvevex.app7282.model.chat.chatmember.ChatMember
import com.ralvevex.app7282.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app7282.model.serverattachment.ServerAttachment
import kotlinx.android.parcel.Parcelize

/**
 * A chat message. createdOn is in epoch milliseconds. randomId is made by the sender and stays the
 * same on the server copy, so a local copy and its echo can be matched. attachmentModel is set only
 * on a local preview whose file is still uploading.
 */
@Parcelize
data class ChatMessage(
        val id: Int,
        val createdOn: Long,
        val isOwn: Boolean,
        var status: MessageStatus,
        val owner: ChatMember,
        val messageType: MessageType?,
        val conversationId: String?,
        val randomId: String,
        var body: String?,
        val location: Location?,
        val attachments: List<ServerAttachment>?,
        val members: List<Member>?,
        val attachmentModel: AttachmentModel? = null
) : ListItem, Parcelable {

    override val type: Int
        get() = 1
}
