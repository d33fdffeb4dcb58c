package com.ralvevex.app7282.model.file

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * What the server answers for one uploaded file: the stored file name, plus a thumbnail for videos
 * and the name the file was shown under.
 */
@Parcelize
data class UploadedFileModel(
        val fileName: String,
        val thumbnail: String?,
        val displayName: String?
) : Parcelable
