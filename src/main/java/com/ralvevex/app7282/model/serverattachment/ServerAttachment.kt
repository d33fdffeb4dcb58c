package com.ralvevex.app7282.model.serverattachment

import android.os.Parcelable
import com.ralvevex.app7282.model.file.ServerAttachmentType
import com.ralvevex.app7282.model.file.mediasize.MediaSize
import kotlinx.android.parcel.Parcelize

/**
 * A file already on the server, attached to a post or a chat message. A video shows thumbnail as
 * its preview; a hosted video may carry its link in url. Every field has a default, so an empty
 * instance is an IMAGE with nothing set.
 */
@Parcelize
data class ServerAttachment(
        var fileName: String? = null,
        var displayName: String? = null,
        var thumbnail: String? = null,
        var type: ServerAttachmentType = ServerAttachmentType.IMAGE,
        var length: Long? = null,
        var mediaSize: MediaSize? = null,
        var url: String? = null
) : Parcelable
