package com.ralvevex.app7282.model.feedback

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One emoji of an emoji question: the image shown (a server file name) and the answer sent when
 * it is picked.
 */
@Parcelize
data class EmojiVariant(
        val imageName: String,
        val value: String
) : Parcelable
