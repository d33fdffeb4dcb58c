package com.ralvevex.app7282.model.booking.suggested

import com.ralvevex.app7282.model.booking.Staff
import com.ralvevex.app7282.model.booking.bookingservice.BookingService
import org.joda.time.LocalDateTime

/**
 * A service slot; combinations holds the slots of the additional services that follow it, in
 * order.
 */
data class Combination(
        val staff: Staff,
        val service: BookingService,
        val startTime: LocalDateTime,
        val combinations: List<Combination>
)
