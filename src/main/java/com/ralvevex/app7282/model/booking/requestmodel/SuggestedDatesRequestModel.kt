package com.ralvevex.app7282.model.booking.requestmodel

import org.joda.time.LocalDateTime

/**
 * Asks for recommended booking dates from the given moment on.
 */
data class SuggestedDatesRequestModel(
        val additionalServiceIds: List<Int>,
        val from: LocalDateTime,
        val isGroupAppointment: Boolean
)
