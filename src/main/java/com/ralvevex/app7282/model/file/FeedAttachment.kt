package com.ralvevex.app7282.model.file

import android.os.Parcelable
import com.ralvevex.app7282.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app7282.model.serverattachment.ServerAttachment
import kotlinx.android.parcel.Parcelize

/**
 * One attachment of a post being written: either a local file still to upload or an attachment
 * the post already has on the server. Exactly one of the two is set.
 */
@Parcelize
class FeedAttachment private constructor(
        val localAttachment: AttachmentModel?,
        val serverAttachment: ServerAttachment?
) : Parcelable {

    companion object {
        @JvmStatic
        fun newLocalAttachmentInstance(localAttachment: AttachmentModel): FeedAttachment =
                FeedAttachment(localAttachment, null)

        @JvmStatic
        fun newServerAttachmentInstance(serverAttachment: ServerAttachment): FeedAttachment =
                FeedAttachment(null, serverAttachment)
    }
}
