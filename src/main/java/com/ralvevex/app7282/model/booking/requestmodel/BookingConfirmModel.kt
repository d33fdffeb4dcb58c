package com.ralvevex.app7282.model.booking.requestmodel

import org.joda.time.LocalDateTime

/**
 * One service of a booking request; a null staffId lets the server choose the staff.
 */
data class BookingConfirmModel(
        val serviceId: Int,
        val staffId: Int?,
        val startTime: LocalDateTime
)
