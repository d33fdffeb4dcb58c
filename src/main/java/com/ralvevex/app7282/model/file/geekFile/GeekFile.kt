package com.ralvevex.app7282.model.file.geekFile

import android.os.Parcelable
import com.ralvevex.app7282.model.file.ServerAttachmentType
import com.ralvevex.app7282.model.file.mediasize.MediaSize
import kotlinx.android.parcel.Parcelize

/**
 * A media file of a product or page. A video keeps its preview image in imageName; a hosted video
 * (YOUTUBE, YOUKU) keeps its link in url. Without an explicit type, a file with a videoName counts
 * as VIDEO and any other as IMAGE.
 */
@Parcelize
data class GeekFile(
        val imageName: String? = null,
        val videoName: String? = null,
        val mediaSize: MediaSize? = null,
        val type: ServerAttachmentType =
                if (videoName.isNullOrEmpty()) ServerAttachmentType.IMAGE else ServerAttachmentType.VIDEO,
        val url: String? = null
) : Parcelable
