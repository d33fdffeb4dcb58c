package com.ralvevex.app7282.model.about.shopschedule

import com.ralvevex.app7282.model.about.DailySchedule

/**
 * The week's opening hours with the business's offset from GMT in hours.
 */
data class ShopSchedule(
        val timeOffsetInHours: Int,
        val dailySchedules: List<DailySchedule>
)
