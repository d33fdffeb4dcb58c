package com.ralvevex.app7282.model.about

/**
 * The working periods of one weekday. dayOfWeek runs from 0 (Sunday) to 6 (Saturday).
 */
data class DailySchedule(
        val dayOfWeek: Int,
        val workTimes: List<TimePeriod>
)
