package com.ralvevex.app7282.model.booking.single

import com.ralvevex.app7282.model.booking.Staff
import com.ralvevex.app7282.model.booking.bookingservice.BookingService
import org.joda.time.LocalDateTime

/**
 * A free period of one staff member for the service.
 */
data class Session(
        val staff: Staff,
        val service: BookingService,
        val startTime: LocalDateTime,
        val endTime: LocalDateTime
)
