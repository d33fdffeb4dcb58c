/*
 * One day of the default calendar with its free sessions.
 */
package com.ralvevex.app7282.model.booking.single

import org.joda.time.LocalDateTime

data class DefaultCalendarDay(
        val date: LocalDateTime,
        val sessions: List<Session>
)
