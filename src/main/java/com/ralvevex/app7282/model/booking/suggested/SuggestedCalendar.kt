package com.ralvevex.app7282.model.booking.suggested

/**
 * Free service combinations per day for booking a service with additional services.
 */
data class SuggestedCalendar(val days: List<SuggestedCalendarDay>)
