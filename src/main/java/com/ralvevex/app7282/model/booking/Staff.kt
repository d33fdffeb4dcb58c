package com.ralvevex.app7282.model.booking

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A staff member who performs booking services.
 */
@Parcelize
data class Staff(
        val id: Int,
        val name: String?,
        val image: String?
) : Parcelable
