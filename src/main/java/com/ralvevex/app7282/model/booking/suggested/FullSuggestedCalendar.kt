/*
 * Bundles the appointment, its recommended dates and the calendar of free service combinations per
 * day.
 */
package com.ralvevex.app7282.model.booking.suggested

import com.ralvevex.app7282.model.booking.Appointment
import com.ralvevex.app7282.model.booking.RecommendedDate

data class FullSuggestedCalendar(
        val appointment: Appointment,
        val recommendedDates: List<RecommendedDate>,
        val suggestedCalendar: SuggestedCalendar
)
