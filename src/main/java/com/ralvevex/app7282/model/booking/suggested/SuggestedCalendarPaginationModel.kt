package com.ralvevex.app7282.model.booking.suggested

import com.ralvevex.app7282.model.booking.RecommendedDate

/**
 * The next month of the suggested calendar together with its recommended dates.
 */
data class SuggestedCalendarPaginationModel(
        val recommendedDates: List<RecommendedDate>,
        val suggestedCalendar: SuggestedCalendar
)
