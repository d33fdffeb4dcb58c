package com.ralvevex.app7282.model.booking

import android.os.Parcelable
import com.ralvevex.app7282.model.shop.productdetails.price.Price
import kotlinx.android.parcel.Parcelize

/**
 * An extra service that can be booked together with a main one; duration is in minutes and
 * prices has one entry per currency.
 */
@Parcelize
data class AdditionalService(
        val id: Int,
        val name: String?,
        val image: String?,
        val duration: Int,
        val prices: List<Price>
) : Parcelable
