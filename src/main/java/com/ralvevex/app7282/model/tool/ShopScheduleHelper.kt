/*
 * Decides whether a shop is open right now, using the GMT time zone from Configuration shifted by
 * an hour offset. isOpenNow finds today's daily schedule and uses only its first work time. It
 * rebuilds that work time's start and end on today's date through getStartCalendar and
 * getEndCalendar, which both copy the date in with setDateNow.
 */
package com.ralvevex.app7282.model.tool

import com.ralvevex.app7282.Configuration
import com.ralvevex.app7282.model.about.shopschedule.ShopSchedule

import java.util.Calendar

fun ShopSchedule.isOpenNow(offsetInHours: Int): Boolean {
    val now = Calendar.getInstance(Configuration.GMT_TIME_ZONE)
    now.add(Calendar.HOUR_OF_DAY, offsetInHours)
    val day = now.get(Calendar.DAY_OF_WEEK)
    // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so today is 0 for Sunday through 6 for
    // Saturday, and it is matched against dayOfWeek.
    val today = day - 1
    var isOpen = false

    dailySchedules.firstOrNull { today == it.dayOfWeek }?.workTimes?.run {
        if (isNotEmpty()) {
            val workTime = first()
            val openTime = getStartCalendar(workTime.start, now)
            val closeTime = getEndCalendar(workTime.end, now, openTime)
            // Both bounds are exclusive, so a moment exactly at opening or closing time counts as
            // closed.
            if (now.before(closeTime) && now.after(openTime)) {
                isOpen = true
            }
        }
    }

    return isOpen
}

private fun getStartCalendar(startTime: Long, now: Calendar): Calendar {
    val c = Calendar.getInstance(Configuration.GMT_TIME_ZONE)
    c.timeInMillis = startTime
    setDateNow(c, now)
    return c
}

private fun getEndCalendar(endTime: Long, now: Calendar, startCalendar: Calendar): Calendar {
    val c = Calendar.getInstance(Configuration.GMT_TIME_ZONE)
    c.timeInMillis = endTime
    setDateNow(c, now)
    // An end hour before the start hour means the period runs past midnight
    if (c.get(Calendar.HOUR_OF_DAY) < startCalendar.get(Calendar.HOUR_OF_DAY)) {
        // For example, a start of 18:00 and an end of 02:00 gives 2 < 18, so closing moves to
        // 02:00 on the next day.
        c.add(Calendar.DAY_OF_MONTH, 1)
    }
    return c
}

private fun setDateNow(destination: Calendar, now: Calendar) {
    // Only the year, month and day are replaced. The hour, minute and second from the stored
    // millis stay as they were, read in GMT.
    destination.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH))
}
