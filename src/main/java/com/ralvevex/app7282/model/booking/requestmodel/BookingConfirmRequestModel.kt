package com.ralvevex.app7282.model.booking.requestmodel

import com.ralvevex.app7282.model.booking.AppointmentType
import com.ralvevex.app7282.model.booking.payment.BookingPaymentInfo

/**
 * couponCode is null when no coupon was entered.
 */
data class BookingConfirmRequestModel(
        val appointmentType: AppointmentType,
        val comment: String,
        val couponCode: String?,
        val paymentInfo: BookingPaymentInfo,
        val bookings: List<BookingConfirmModel>
)
