/*
 * Bundles the appointment, its recommended dates and the calendar of free sessions per day.
 */
package com.ralvevex.app7282.model.booking.single

import com.ralvevex.app7282.model.booking.Appointment
import com.ralvevex.app7282.model.booking.RecommendedDate

data class FullCalendar(
        val appointment: Appointment,
        val recommendedDates: List<RecommendedDate>,
        val calendar: DefaultCalendar
)
