package com.ralvevex.app7282.model.settings

/**
 * bookingInterval is the step in minutes between the start times offered in a session.
 */
data class BookingConfig(
        val bookingInterval: Int
)
