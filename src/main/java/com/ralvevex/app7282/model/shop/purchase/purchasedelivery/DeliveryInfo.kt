package com.ralvevex.app7282.model.shop.purchase.purchasedelivery

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The contact details the order is placed under.
 */
@Parcelize
data class DeliveryInfo(
        val firstName: String,
        val lastName: String,
        val phone: String,
        val email: String
) : Parcelable
