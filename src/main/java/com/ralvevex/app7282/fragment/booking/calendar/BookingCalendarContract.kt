/*
 * Defines the contract between the booking calendar screens and their presenter. It has a shared
 * View that every calendar screen implements, two richer view variants and an abstract Presenter.
 * The presenter sends results back through the view methods, such as month dates, full calendar
 * responses, free times and errors. The view forwards user actions to the presenter's fetch and
 * click hooks. Because View extends SwipeRefreshLayout.OnRefreshListener, every implementing
 * screen must also supply onRefresh.
 */
package com.ralvevex.app7282.fragment.booking.calendar

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app7282.base.fragment.BasePresenter
import com.ralvevex.app7282.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7282.model.booking.CalendarItem
import com.ralvevex.app7282.model.booking.RecommendedDate
import com.ralvevex.app7282.model.booking.single.FullCalendar
import com.ralvevex.app7282.model.booking.suggested.FullSuggestedCalendar
import com.ralvevex.app7282.recycler.adapter.booking.calendar.BlueberryBookingCalendarAdapter
import com.ralvevex.app7282.recycler.adapter.booking.recommendeddate.BlueberryRecommendedDateAdapter

import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

interface BookingCalendarContract {

    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {
        fun setMonthDates(dates: List<LocalDateTime>)
        fun onRequestDefaultFullCalendarSuccess(response: FullCalendar)
        fun onRequestSuggestedFullCalendarSuccess(response: FullSuggestedCalendar)
        /**
         * Both arguments are nullable, so implementations must handle an error that carries only
         * an id, only a message, or neither.
         */
        fun onRequestError(errorId: Int?, errorMsg: String?)
        fun updateCurrentMonth(month: String)
    }

    /**
     * Implementations also act as the click listeners for the calendar adapter and the
     * recommended-date adapter.
     */
    interface BlueberryView : View, BlueberryBookingCalendarAdapter.OnBookingCalendarItemClickListener,
            BlueberryRecommendedDateAdapter.OnRecommendedDateItemClickListener {
        fun setCalendarItems(times: List<CalendarItem>)
        fun addCalendarItems(times: List<CalendarItem>)
        fun setCalendarItemsWithoutScroll(times: List<CalendarItem>)
        fun setTimes(times: List<LocalTime>)
        fun fillRecommendedDates(recommendedDates: List<RecommendedDate>)
        fun addMonthDates(dates: List<LocalDateTime>)
    }

    interface SubstanceView : View {
        fun setFreeTimes(items: List<CalendarItem>)
    }

    abstract class Presenter: BasePresenter() {
        abstract fun serverTitle(): String?
        abstract var selectedCalendarItem: CalendarItem?
        abstract var selectedStaffId: Int

        abstract fun requestCalendar()
        abstract fun requestPaginationCalendar()
        abstract fun fetchDates()
        /**
         * This and the other open hooks have empty bodies, so a presenter overrides only the ones
         * its screen uses and calls to the rest do nothing.
         */
        open fun fetchTimes() {}
        abstract fun fetchDefaultFreeTimes()
        abstract fun fetchSuggestedFreeTimes()
        abstract fun fetchCurrentMonth()

        open fun onArrowLeftClicked() {}
        open fun onArrowRightClicked() {}
        open fun setSelectedDatePosition(position: Int) {}
        open fun onBookingDateClicked() {}
    }

}
