package com.ralvevex.app7282.model.about

/**
 * A working period of one day. start and end are times of day in UTC milliseconds, e.g. 32400000
 * is 09:00; an end before the start runs past midnight.
 */
data class TimePeriod(
        val start: Long,
        val end: Long
)
