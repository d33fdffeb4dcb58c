package com.ralvevex.app7282.fragment.booking.calendar.presenter

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app7282.model.booking.Appointment
import com.ralvevex.app7282.model.booking.CalendarItem
import com.ralvevex.app7282.model.booking.RecommendedDate
import com.ralvevex.app7282.model.booking.requestmodel.CalendarRequestModel
import com.ralvevex.app7282.model.booking.requestmodel.SuggestedDatesRequestModel
import com.ralvevex.app7282.model.booking.single.DefaultCalendar
import com.ralvevex.app7282.model.booking.single.DefaultCalendarPaginationModel
import com.ralvevex.app7282.model.booking.suggested.SuggestedCalendar
import com.ralvevex.app7282.model.booking.suggested.SuggestedCalendarPaginationModel
import com.ralvevex.app7282.util.extension.zip

import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

/**
 * Fills the Blueberry grid: one column per loaded day and one row per start time that is free on
 * at least one of those days. Each cell is the free item at that day and time, or a busy item that
 * holds only the time. Scrolling to the last day loads the following month and appends it.
 */
class BlueberryBookingCalendarPresenter(
    private val view: BookingCalendarContract.BlueberryView,
    menuController: MenuController,
    serviceId: Int,
    private val additionalServiceIds: List<Int>
) : BaseBookingCalendarPresenter(view, menuController, serviceId, additionalServiceIds) {

    /**
     * The grid rows last handed to the view.
     */
    private var times: List<LocalTime> = emptyList()

    /**
     * The view builds the grid in setTimes, which needs at least one row; until then there is no
     * grid to put items in.
     */
    private var isGridCreated = false

    /**
     * Start of the next month to page in; null until the first page after a full load.
     */
    private var nextPageStart: LocalDateTime? = null

    /**
     * The date row reports its end on every scroll event, so only one page request runs at a time.
     */
    private var isPageLoading = false

    override fun requestCalendar() {
        nextPageStart = null
        super.requestCalendar()
    }

    override fun fetchCurrentMonth() {
        view.updateCurrentMonth(LocalDateTime.now().monthOfYear().asShortText)
    }

    override fun fetchTimes() {
        times = collectTimes(
            if (additionalServiceIds.isEmpty()) getDefaultDays().flatMap { it.second }
            else getSuggestedDays().flatMap { it.second }
        )
        if (times.isNotEmpty()) {
            view.setTimes(times)
            isGridCreated = true
        }
    }

    override fun fetchDates() {
        if (additionalServiceIds.isEmpty()) {
            view.setMonthDates(fullCalendar.calendar.days.map { it.date })
        } else {
            view.setMonthDates(fullSuggestedCalendar.suggestedCalendar.days.map { it.date })
        }
    }

    override fun fetchDefaultFreeTimes() {
        showGrid(getDefaultDays())
    }

    override fun fetchSuggestedFreeTimes() {
        showGrid(getSuggestedDays())
    }

    private fun getDefaultDays(): List<Pair<LocalDateTime, List<CalendarItem>>> =
        fullCalendar.calendar.days.map { it.date to getDefaultFreeTimeSet(it.sessions) }

    private fun getSuggestedDays(): List<Pair<LocalDateTime, List<CalendarItem>>> =
        fullSuggestedCalendar.suggestedCalendar.days.map { it.date to getSuggestedTimeSet(it.combinations) }

    /**
     * Rows are only added, never dropped, until the next full load: a staff with fewer free times
     * shows busy cells in the other rows. New rows rebuild the grid, which then starts from the
     * first day again; otherwise the grid keeps its scroll.
     */
    private fun showGrid(days: List<Pair<LocalDateTime, List<CalendarItem>>>) {
        if (updateTimes(days)) {
            view.setCalendarItems(createGridItems(days))
        } else if (isGridCreated) {
            view.setCalendarItemsWithoutScroll(createGridItems(days))
        }
    }

    /**
     * Adds the start times of the given days to the rows and hands the rows to the view if that
     * changed them.
     */
    private fun updateTimes(days: List<Pair<LocalDateTime, List<CalendarItem>>>): Boolean {
        val newTimes = (times + collectTimes(days.flatMap { it.second })).distinct().sorted()
        if (newTimes == times) return false

        times = newTimes
        view.setTimes(times)
        isGridCreated = true
        return true
    }

    private fun collectTimes(items: List<CalendarItem>): List<LocalTime> =
        items.map { it.times.first().toLocalTime() }.distinct().sorted()

    /**
     * Column-major, matching the horizontal grid: all rows of the first day, then of the next. With
     * rows 10:00 and 11:00, a day free only at 11:00 gives a busy 10:00 cell and the free 11:00 item.
     */
    private fun createGridItems(days: List<Pair<LocalDateTime, List<CalendarItem>>>): List<CalendarItem> =
        days.flatMap { (date, items) ->
            times.map { time ->
                val dateTime = date.toLocalDate().toLocalDateTime(time)
                items.firstOrNull { it.times.first().isEqual(dateTime) }
                    ?: CalendarItem(emptyList(), emptyList(), listOf(dateTime), false)
            }
        }

    override fun requestDefaultPaginationCalendar() {
        if (isPageLoading) return
        isPageLoading = true
        val appointment = fullCalendar.appointment
        val pageStart = getPageStart()

        zip(
            coroutineContext,
            getRecommendedDatesRequest(createRecommendedDatesRequestModel(appointment, pageStart)),
            getDefaultCalendarRequest(createCalendarRequestModel(appointment, pageStart)),
            { addDefaultCalendarPage(DefaultCalendarPaginationModel(it.first, it.second), pageStart) },
            ::onPageError
        )
    }

    override fun requestSuggestedPaginationCalendar() {
        if (isPageLoading) return
        isPageLoading = true
        val appointment = fullSuggestedCalendar.appointment
        val pageStart = getPageStart()

        zip(
            coroutineContext,
            getRecommendedDatesRequest(createRecommendedDatesRequestModel(appointment, pageStart)),
            getSuggestedCalendarRequest(createCalendarRequestModel(appointment, pageStart)),
            { addSuggestedCalendarPage(SuggestedCalendarPaginationModel(it.first, it.second), pageStart) },
            ::onPageError
        )
    }

    /**
     * The full load covers one month from now, so the first page starts one month from now.
     */
    private fun getPageStart(): LocalDateTime = nextPageStart ?: LocalDateTime.now().plusMonths(1)

    private fun createRecommendedDatesRequestModel(appointment: Appointment, pageStart: LocalDateTime) =
        SuggestedDatesRequestModel(additionalServiceIds, pageStart, appointment.isGroupAppointment)

    private fun createCalendarRequestModel(appointment: Appointment, pageStart: LocalDateTime) =
        CalendarRequestModel(pageStart, pageStart.plusMonths(1), additionalServiceIds, appointment.isGroupAppointment)

    private fun addDefaultCalendarPage(paginationModel: DefaultCalendarPaginationModel, pageStart: LocalDateTime) {
        isPageLoading = false
        nextPageStart = pageStart.plusMonths(1)
        fullCalendar = fullCalendar.copy(
            recommendedDates = fullCalendar.recommendedDates + paginationModel.recommendedDates,
            calendar = DefaultCalendar(fullCalendar.calendar.days + paginationModel.defaultCalendar.days)
        )

        val newDays = paginationModel.defaultCalendar.days.map { it.date to getDefaultFreeTimeSet(it.sessions) }
        addPage(fullCalendar.recommendedDates, getDefaultDays(), newDays)
    }

    private fun addSuggestedCalendarPage(paginationModel: SuggestedCalendarPaginationModel, pageStart: LocalDateTime) {
        isPageLoading = false
        nextPageStart = pageStart.plusMonths(1)
        fullSuggestedCalendar = fullSuggestedCalendar.copy(
            recommendedDates = fullSuggestedCalendar.recommendedDates + paginationModel.recommendedDates,
            suggestedCalendar = SuggestedCalendar(
                fullSuggestedCalendar.suggestedCalendar.days + paginationModel.suggestedCalendar.days)
        )

        val newDays = paginationModel.suggestedCalendar.days.map { it.date to getSuggestedTimeSet(it.combinations) }
        addPage(fullSuggestedCalendar.recommendedDates, getSuggestedDays(), newDays)
    }

    /**
     * The new days are appended to the date row. When they bring no new start times their cells
     * are appended too; otherwise the rows and the whole grid are set again.
     */
    private fun addPage(
        recommendedDates: List<RecommendedDate>,
        allDays: List<Pair<LocalDateTime, List<CalendarItem>>>,
        newDays: List<Pair<LocalDateTime, List<CalendarItem>>>
    ) {
        view.fillRecommendedDates(recommendedDates)
        view.addMonthDates(newDays.map { it.first })

        if (updateTimes(newDays)) {
            view.setCalendarItems(createGridItems(allDays))
        } else if (isGridCreated) {
            view.addCalendarItems(createGridItems(newDays))
        }
    }

    private fun onPageError(errorId: Int?, errorMsg: String?) {
        isPageLoading = false
        view.onRequestError(errorId, errorMsg)
    }
}
