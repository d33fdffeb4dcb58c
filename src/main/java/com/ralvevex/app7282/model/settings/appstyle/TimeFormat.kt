package com.ralvevex.app7282.model.settings.appstyle

import org.joda.time.ReadablePartial
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * The app's clock: 12-hour with AM/PM or 24-hour.
 */
enum class TimeFormat(private val pattern: String) {
    HOURS_12("hh:mm a"),
    HOURS_24("HH:mm");

    fun getFormatter(): DateTimeFormatter = DateTimeFormat.forPattern(pattern)

    /**
     * Prints only the time of a LocalTime or LocalDateTime, e.g. 14:05 gives "02:05 PM" or
     * "14:05".
     */
    fun format(time: ReadablePartial): String = getFormatter().print(time)
}
