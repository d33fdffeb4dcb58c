/*
 * One day of the suggested calendar and its free combinations.
 */
package com.ralvevex.app7282.model.booking.suggested

import org.joda.time.LocalDateTime

data class SuggestedCalendarDay(
        val date: LocalDateTime,
        val combinations: List<Combination>
)
