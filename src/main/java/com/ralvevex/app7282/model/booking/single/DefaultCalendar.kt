package com.ralvevex.app7282.model.booking.single

/**
 * Free sessions per day for booking a single service.
 */
data class DefaultCalendar(val days: List<DefaultCalendarDay>)
