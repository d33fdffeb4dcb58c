/*
 * Drives a month-paged booking calendar that has two modes. With no additional services it uses
 * the default calendar in fullCalendar; otherwise it uses the suggested calendar in
 * fullSuggestedCalendar. The arrow handlers move selectedMonth and call requestPaginationCalendar.
 * The two request methods build request models from selectedMonth and zip a recommended-dates call
 * with a calendar call. Each merged result is copied into the matching calendar state, and then
 * dates and free times are pushed to the view. selectedDatePosition indexes the loaded days, so
 * set it before onBookingDateClicked.
 */
package com.ralvevex.app7282.fragment.booking.calendar.presenter

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app7282.model.booking.Appointment
import com.ralvevex.app7282.model.booking.RecommendedDate
import com.ralvevex.app7282.model.booking.requestmodel.CalendarRequestModel
import com.ralvevex.app7282.model.booking.requestmodel.SuggestedDatesRequestModel
import com.ralvevex.app7282.model.booking.single.DefaultCalendar
import com.ralvevex.app7282.model.booking.single.DefaultCalendarPaginationModel
import com.ralvevex.app7282.model.booking.suggested.SuggestedCalendar
import com.ralvevex.app7282.model.booking.suggested.SuggestedCalendarPaginationModel
import com.ralvevex.app7282.util.extension.zip
import org.joda.time.LocalDateTime

/**
 * Whether additionalServiceIds is empty decides the mode in fetchDates and onBookingDateClicked;
 * the pagination requests also pass the list itself.
 */
class SubstanceBookingCalendarPresenter(
    private val view: BookingCalendarContract.SubstanceView,
    menuController: MenuController,
    serviceId: Int,
    private val additionalServiceIds: List<Int>
) : BaseBookingCalendarPresenter(view, menuController, serviceId, additionalServiceIds) {

    /**
     * Index into the days of whichever calendar is loaded; it starts at 0. Paging months does not
     * reset it, so the same index is read from the new month's days, and the range checks below
     * cover a month with fewer days.
     */
    private var selectedDatePosition = 0
    /**
     * Start of the requested range. It holds the current moment for the current month and the
     * first of the month for later months.
     */
    private var selectedMonth = LocalDateTime.now()

    override fun fetchCurrentMonth() {
        // Shows the real current month, not selectedMonth.
        view.updateCurrentMonth(LocalDateTime.now().monthOfYear().asText)
    }

    override fun fetchDefaultFreeTimes() {
        // Skips indexing when the selected position is outside the loaded month's days.
        if (selectedDatePosition in fullCalendar.calendar.days.indices) {
            val defaultFreeTimeList =
                getDefaultFreeTimeSet(fullCalendar.calendar.days[selectedDatePosition].sessions)

            // Keep only one item per start time
            view.setFreeTimes(defaultFreeTimeList.distinctBy { it.times.first() })
        }
    }

    override fun fetchSuggestedFreeTimes() {
        // Same bounds guard as the default path; an out-of-range position leaves the shown times
        // unchanged.
        if (selectedDatePosition in fullSuggestedCalendar.suggestedCalendar.days.indices) {
            val day = fullSuggestedCalendar.suggestedCalendar.days[selectedDatePosition]
            view.setFreeTimes(getSuggestedTimeSet(day.combinations))
        }
    }

    override fun fetchDates() {
        if (additionalServiceIds.isEmpty()) {
            view.setMonthDates(fullCalendar.calendar.days.map { it.date })
        } else {
            view.setMonthDates(fullSuggestedCalendar.suggestedCalendar.days.map { it.date })
        }
    }

    override fun setSelectedDatePosition(position: Int) {
        selectedDatePosition = position
    }

    override fun onBookingDateClicked() {
        if (additionalServiceIds.isEmpty()) {
            fetchDefaultFreeTimes()
        } else {
            fetchSuggestedFreeTimes()
        }
    }

    override fun onArrowLeftClicked() {
        // Navigation before the current month is not allowed
        if (selectedMonth.monthOfYear == LocalDateTime.now().monthOfYear && selectedMonth.year == LocalDateTime.now().year) {
            return
        }

        // Example with today as 15 March: April 1 minus one month gives March 1, which is the
        // current month, so it is reset to now. The request then starts today rather than on a day
        // already past. From June 1, the result May 1 is kept.
        selectedMonth = selectedMonth.minusMonths(1)
        if (selectedMonth.monthOfYear == LocalDateTime.now().monthOfYear && selectedMonth.year == LocalDateTime.now().year) {
            selectedMonth = LocalDateTime.now()
        }

        view.updateCurrentMonth(selectedMonth.monthOfYear().asText)
        requestPaginationCalendar()
    }

    override fun onArrowRightClicked() {
        // Going to the first day means paging from now on 15 March gives 1 April, so the next
        // month is requested from its start.
        selectedMonth = selectedMonth.plusMonths(1).withDayOfMonth(1)
        view.updateCurrentMonth(selectedMonth.monthOfYear().asText)
        requestPaginationCalendar()
    }

    override fun requestDefaultPaginationCalendar() {
        createDefaultPaginationCalendarRequest(fullCalendar.appointment)
    }

    private fun createDefaultPaginationCalendarRequest(appointment: Appointment) {
        val recommendedDatesRequestModel = SuggestedDatesRequestModel(
            additionalServiceIds,
            selectedMonth,
            appointment.isGroupAppointment
        )

        // The range covers one month from selectedMonth, for example 15 March to 15 April, or 1
        // April to 1 May.
        val calendarRequestModel = CalendarRequestModel(
            selectedMonth,
            selectedMonth.plusMonths(1),
            additionalServiceIds,
            appointment.isGroupAppointment
        )

        // The success lambda reads the recommended dates from first and the calendar from second.
        // view::onRequestError is passed as the failure handler.
        zip(
            coroutineContext,
            getRecommendedDatesRequest(recommendedDatesRequestModel),
            getDefaultCalendarRequest(calendarRequestModel),
            { createDefaultCalendarPaginationModel(it.first, it.second) },
            view::onRequestError
        )
    }

    private fun createDefaultCalendarPaginationModel(
        recommendedDates: List<RecommendedDate>,
        calendar: DefaultCalendar
    ) {
        val paginationModel = DefaultCalendarPaginationModel(recommendedDates, calendar)
        // copy replaces only the recommended dates and the calendar and keeps the appointment. The
        // state must be stored before the fetch calls below, because they read fullCalendar.
        fullCalendar = fullCalendar.copy(
            recommendedDates = paginationModel.recommendedDates,
            calendar = paginationModel.defaultCalendar
        )

        fetchDates()
        fetchDefaultFreeTimes()
    }

    override fun requestSuggestedPaginationCalendar() {
        createSuggestionPaginationCalendarRequest(fullSuggestedCalendar.appointment)
    }

    private fun createSuggestionPaginationCalendarRequest(appointment: Appointment) {
        val recommendedDatesRequestModel = SuggestedDatesRequestModel(
            additionalServiceIds,
            selectedMonth,
            appointment.isGroupAppointment
        )

        val suggestedCalendarRequestModel = CalendarRequestModel(
            selectedMonth,
            selectedMonth.plusMonths(1),
            additionalServiceIds,
            appointment.isGroupAppointment
        )

        // Mirrors the default request, but the second call loads a suggested calendar.
        zip(
            coroutineContext,
            getRecommendedDatesRequest(recommendedDatesRequestModel),
            getSuggestedCalendarRequest(suggestedCalendarRequestModel),
            { createSuggestedCalendarPaginationModel(it.first, it.second) },
            view::onRequestError
        )
    }

    private fun createSuggestedCalendarPaginationModel(
        recommendedDates: List<RecommendedDate>,
        calendar: SuggestedCalendar
    ) {
        val paginationModel = SuggestedCalendarPaginationModel(recommendedDates, calendar)
        // Stored before fetchDates and fetchSuggestedFreeTimes, which read fullSuggestedCalendar
        // to refresh the view.
        fullSuggestedCalendar = fullSuggestedCalendar.copy(
            recommendedDates = paginationModel.recommendedDates,
            suggestedCalendar = paginationModel.suggestedCalendar
        )

        fetchDates()
        fetchSuggestedFreeTimes()
    }
}
