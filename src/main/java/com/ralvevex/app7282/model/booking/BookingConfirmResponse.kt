package com.ralvevex.app7282.model.booking

import com.ralvevex.app7282.model.shop.purchase.PurchaseResponse

/**
 * purchaseResponse is set when the booking has to be paid online.
 */
data class BookingConfirmResponse(
        val bookingConfirmInfo: BookingConfirmInfoResponse,
        val purchaseResponse: PurchaseResponse?
)
