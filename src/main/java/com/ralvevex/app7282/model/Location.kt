package com.ralvevex.app7282.model

import android.os.Parcelable
import com.ralvevex.app7282.model.about.Coordinates
import kotlinx.android.parcel.Parcelize

/**
 * A place: its address text and where it is on the map. A location picked on the map has id 0.
 */
@Parcelize
data class Location(
        val address: String,
        val coordinates: Coordinates,
        val id: Int = 0
) : Parcelable
