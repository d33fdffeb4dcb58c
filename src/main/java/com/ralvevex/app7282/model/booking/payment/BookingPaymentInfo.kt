package com.ralvevex.app7282.model.booking.payment

/**
 * How a booking is paid. isFull is false when only the deposit is paid now; paymentProvider is -1
 * when none was picked.
 */
data class BookingPaymentInfo(
        val paymentType: PaymentType,
        val currencyId: Int,
        val isFull: Boolean,
        val paymentProvider: Int
)
