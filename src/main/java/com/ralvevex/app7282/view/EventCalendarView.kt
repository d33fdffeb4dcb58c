package com.ralvevex.app7282.view

import android.content.Context
import android.util.AttributeSet
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import kotlin.jvm.JvmOverloads

class EventCalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        MaterialCalendarView(context, attrs) {
    // Every click is reported as a selection, even on an already selected date
    override fun onDateClicked(date: CalendarDay, nowSelected: Boolean) {
        // The base click handling is not called, so listeners never get nowSelected = false from a
        // tap.
        super.dispatchOnDateSelected(date, true)
    }
}
