package com.ralvevex.app7282.model.gallery.albumfile

import android.os.Parcelable
import com.ralvevex.app7282.model.gallery.AlbumFileType
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

/**
 * One file of an album. Parcelable for a single item and Serializable for the pager's item list.
 * A video has a thumbnail; a URL item has its link in youTubeUrl. The like state and count change
 * in place when the user toggles a like.
 */
@Parcelize
data class AlbumFile(
        val id: Int,
        val type: AlbumFileType,
        val fileName: String?,
        val thumbnail: String?,
        val youTubeUrl: String,
        var isLiked: Boolean,
        var amountOfLikes: Int,
        val amountOfComments: Int
) : Parcelable, Serializable
