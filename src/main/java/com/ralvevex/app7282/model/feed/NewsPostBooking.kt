package com.ralvevex.app7282.model.feed

import com.ralvevex.app7282.model.shop.productdetails.price.Price

/**
 * The booking service a feed post advertises; appointmentId is the service to book.
 */
data class NewsPostBooking(
        val appointmentId: Int?,
        val imageName: String?,
        val description: String?,
        val duration: Int?,
        val prices: List<Price>?,
        val isDeleted: Boolean
)
