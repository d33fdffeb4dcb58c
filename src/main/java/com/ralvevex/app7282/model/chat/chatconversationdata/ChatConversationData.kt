/*
 * Parcelable arguments for opening a chat, holding a title plus an existing conversationId or a
 * pending user id; @JvmOverloads gives Java callers shorter constructors.
 */
package com.ralvevex.app7282.model.chat.chatconversationdata

import android.os.Parcelable
import com.ralvevex.app7282.model.chat.ChatInitialMessage
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ChatConversationData @JvmOverloads constructor(var title: String,
                                var conversationId: String? = null,
                                var initialMessage: ChatInitialMessage? = null,
                                var pendingUserId: Int = NO_USER
) : Parcelable
