package com.ralvevex.app7282.model.file.attachmentmodel

import android.net.Uri
import android.os.Parcelable
import com.ralvevex.app7282.model.file.ServerAttachmentType
import com.ralvevex.app7282.model.file.UploadedFileModel
import kotlinx.android.parcel.Parcelize

/**
 * A local file picked for sending. uploadedFile stays null until the upload succeeds, and
 * isUploading is true only while its upload runs.
 */
@Parcelize
class AttachmentModel(
        val fileUri: Uri,
        val type: ServerAttachmentType,
        var uploadedFile: UploadedFileModel? = null,
        var isUploading: Boolean = false
) : Parcelable
