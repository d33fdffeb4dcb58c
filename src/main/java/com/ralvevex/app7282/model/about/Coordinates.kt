/*
 * A map position as latitude and longitude, parcelable for passing between screens.
 */
package com.ralvevex.app7282.model.about

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Coordinates(
        val latitude: Double,
        val longitude: Double
) : Parcelable
