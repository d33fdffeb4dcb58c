package com.ralvevex.app7282.model.feedback

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One choice of a radio question; its text is the answer sent when it is picked.
 */
@Parcelize
data class RadioButtonModel(
        val id: Int,
        val text: String
) : Parcelable
