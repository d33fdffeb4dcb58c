/*
 * Decorates a single day with the given drawable as its background. The day is captured once, when
 * the decorator is built, so it keeps marking that day even after midnight.
 */
package com.ralvevex.app7282.fragment.events.calendar

import android.graphics.drawable.Drawable
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import java.util.Date

class CircleCalendarDecorator(
    private val icon: Drawable
) : DayViewDecorator {

    private var currentDay = CalendarDay.from(Date())

    override fun shouldDecorate(day: CalendarDay) = day == currentDay
    override fun decorate(view: DayViewFacade) = view.setBackgroundDrawable(icon)
}
