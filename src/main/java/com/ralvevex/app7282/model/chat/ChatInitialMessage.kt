package com.ralvevex.app7282.model.chat

import android.os.Parcelable
import com.ralvevex.app7282.model.serverattachment.ServerAttachment
import kotlinx.android.parcel.Parcelize

/**
 * A message sent on its own as soon as a chat room opens, e.g. a question about a product with
 * its photo as the attachment.
 */
@Parcelize
data class ChatInitialMessage(
        val body: String,
        var attachment: ServerAttachment? = null
) : Parcelable
