package com.ralvevex.app7282.model.history.appointment

import com.ralvevex.app7282.model.settings.Currency

/**
 * An amount paid for a booked service, with the currency it was paid in.
 */
data class AppointmentPrice(
        val value: Double,
        val currency: Currency
)
