package com.ralvevex.app7282.model.booking

import org.joda.time.LocalDateTime

/**
 * The confirmed booking as put into the device calendar; reference is its reference number.
 */
data class BookingConfirmInfoResponse(
        val reference: String,
        val title: String,
        val startTime: LocalDateTime,
        val endTime: LocalDateTime
)
