package com.ralvevex.app7282.model.chat.chatmember

import android.os.Parcelable
import com.ralvevex.app7282.model.chat.MemberType
import kotlinx.android.parcel.Parcelize

/**
 * A participant of a conversation, e.g. the owner of a message.
 */
@Parcelize
data class ChatMember(
        val id: Int,
        val memberType: MemberType,
        val firstName: String? = null,
        val lastName: String? = null,
        val imageName: String? = null
) : Parcelable
