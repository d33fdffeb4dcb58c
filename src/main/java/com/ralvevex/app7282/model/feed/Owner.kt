package com.ralvevex.app7282.model.feed

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Author of a post, a like or a comment. userName changes in place when the author edits the
 * profile.
 */
@Parcelize
data class Owner(
        val id: Int,
        var userName: String?,
        val imageName: String?
) : Parcelable
