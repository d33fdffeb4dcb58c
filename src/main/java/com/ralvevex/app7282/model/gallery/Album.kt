package com.ralvevex.app7282.model.gallery

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A gallery album; imageName is its cover and itemsCount the number of files in it.
 */
@Parcelize
data class Album(
        val id: Int,
        val name: String?,
        val imageName: String?,
        val itemsCount: Int
) : Parcelable
