package com.ralvevex.app7282.model.settings.deliveryprovider

import android.os.Parcelable
import com.ralvevex.app7282.model.shop.productdetails.price.Price
import kotlinx.android.parcel.Parcelize

/**
 * A delivery option of the shop. Its prices come per currency; when isMinimumPriceEnabled, orders
 * of at least the minimum price ship for free.
 */
@Parcelize
data class DeliveryProvider(
        val id: Int,
        val name: String,
        val shippingPrices: ArrayList<Price>,
        val isMinimumPriceEnabled: Boolean,
        val minPricesForFreeShipping: ArrayList<Price>
) : Parcelable
