package com.ralvevex.app7282.model.file.mediasize

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Pixel size of an image or video; 0 stands for an unknown dimension.
 */
@Parcelize
data class MediaSize(val width: Int, val height: Int) : Parcelable
