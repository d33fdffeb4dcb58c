/*
 * Defines the MVP contract for the event calendar. The View receives calendar items, one day's
 * events or an error. It also takes item clicks and drawer options. The Presenter declares three
 * loaders, each keyed by a millisecond timestamp.
 */
package com.ralvevex.app7282.fragment.events.calendar

import com.ralvevex.app7282.base.fragment.BasePresenter
import com.ralvevex.app7282.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7282.model.event.Event
import com.ralvevex.app7282.model.event.EventCalendarItem
import com.ralvevex.app7282.recycler.adapter.event.calendar.EventCalendarRecyclerAdapter

interface EventCalendarContract {

    interface View : EventCalendarRecyclerAdapter.OnCalendarEventItemClickListener, OnDrawerOptionEnabled {
        fun onLoadEventsCalendarSuccess(eventsCalendar: List<EventCalendarItem>)
        fun onLoadEventsSuccess(events: List<Event>)
        /**
         * Either part of the error may be null, so implementations must handle a missing id, a
         * missing message, or both.
         */
        fun onLoadEventsError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun loadEventsCalendar(timeInMillis: Long)
        abstract fun loadEventsByDate(timeInMillis: Long)
        abstract fun loadEventsFullCalendar(timeInMillis: Long)
    }
}
