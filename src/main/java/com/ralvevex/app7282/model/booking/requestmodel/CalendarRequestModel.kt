package com.ralvevex.app7282.model.booking.requestmodel

import org.joda.time.LocalDateTime

/**
 * Asks for the free time of a service between from and to, together with its additional services.
 */
data class CalendarRequestModel(
        val from: LocalDateTime,
        val to: LocalDateTime,
        val additionalServiceIds: List<Int>,
        val isGroupAppointment: Boolean
)
