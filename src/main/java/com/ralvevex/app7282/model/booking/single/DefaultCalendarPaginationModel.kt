package com.ralvevex.app7282.model.booking.single

import com.ralvevex.app7282.model.booking.RecommendedDate

/**
 * The next month of the default calendar together with its recommended dates.
 */
data class DefaultCalendarPaginationModel(
        val recommendedDates: List<RecommendedDate>,
        val defaultCalendar: DefaultCalendar
)
