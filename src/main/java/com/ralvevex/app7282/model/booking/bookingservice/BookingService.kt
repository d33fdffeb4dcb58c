package com.ralvevex.app7282.model.booking.bookingservice

import android.os.Parcelable
import com.ralvevex.app7282.model.booking.AdditionalService
import com.ralvevex.app7282.model.shop.coupon.Discount
import com.ralvevex.app7282.model.shop.productdetails.price.Price
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

/**
 * A bookable service. duration is in minutes; prices and deposits have one entry per currency.
 * couponDiscounts is filled in on the device once a coupon applies to the service, so it is not
 * parceled.
 */
@Parcelize
data class BookingService(
        val id: Int,
        val title: String,
        val description: String,
        val image: String?,
        val duration: Int,
        val isGroupAppointment: Boolean,
        val prices: List<Price>,
        val deposits: List<Price>,
        val additionalServices: List<AdditionalService>
) : Parcelable {

    @IgnoredOnParcel
    var couponDiscounts: List<Discount>? = null
}
