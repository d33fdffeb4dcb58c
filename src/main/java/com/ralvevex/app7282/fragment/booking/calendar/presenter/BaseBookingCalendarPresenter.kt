/*
 * Loads a booking calendar for one service and turns its data into selectable time slots, leaving
 * paging to subclasses. A request first fetches the appointment. Its callback then starts a
 * recommended-dates request and a one-month calendar request, zips their results into a
 * FullCalendar or FullSuggestedCalendar, stores it and passes it to the view, with failures going
 * to the view's error handler. Whether the plain or the suggested path runs depends only on
 * whether additional service ids were given. getDefaultFreeTimeSet reads the stored default
 * calendar, so it must run after that calendar has loaded.
 */
package com.ralvevex.app7282.fragment.booking.calendar.presenter

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.component.AppConfigStorage
import com.ralvevex.app7282.component.MenuConfigStorage
import com.ralvevex.app7282.component.network.repository.BookingRepository
import com.ralvevex.app7282.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app7282.model.booking.Appointment
import com.ralvevex.app7282.model.booking.CalendarItem
import com.ralvevex.app7282.model.booking.RecommendedDate
import com.ralvevex.app7282.model.booking.Staff
import com.ralvevex.app7282.model.booking.bookingservice.BookingService
import com.ralvevex.app7282.model.booking.requestmodel.CalendarRequestModel
import com.ralvevex.app7282.model.booking.requestmodel.SuggestedDatesRequestModel
import com.ralvevex.app7282.model.booking.single.DefaultCalendar
import com.ralvevex.app7282.model.booking.single.FullCalendar
import com.ralvevex.app7282.model.booking.single.Session
import com.ralvevex.app7282.model.booking.suggested.Combination
import com.ralvevex.app7282.model.booking.suggested.FullSuggestedCalendar
import com.ralvevex.app7282.model.booking.suggested.SuggestedCalendar
import com.ralvevex.app7282.model.settings.NavigationItem
import com.ralvevex.app7282.util.extension.zip

import kotlinx.coroutines.Deferred

import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

import timber.log.Timber

/**
 * additionalServiceIds decides the branch in both requestCalendar and requestPaginationCalendar;
 * an empty list selects the single-service path.
 */
abstract class BaseBookingCalendarPresenter(
    private val view: BookingCalendarContract.View,
    menuController: MenuController,
    protected val serviceId: Int,
    private val additionalServiceIds: List<Int>
) : BookingCalendarContract.Presenter() {

    /**
     * These are read from the menu controller once, when the presenter is built.
     */
    protected val bookingRepository: BookingRepository = menuController.bookingRepository
    protected val appConfigStorage: AppConfigStorage = menuController.appConfigStorage
    protected val menuConfigStorage: MenuConfigStorage = menuController.menuConfigStorage

    /**
     * NO_SELECTED_STAFF_ID (-1) lets slots from every staff member pass applyFilterCondition; any
     * other value keeps only that staff member's slots.
     */
    override var selectedStaffId = NO_SELECTED_STAFF_ID

    /**
     * Assigned only inside the zip success callback of the default path; reading it earlier, for
     * example from getDefaultFreeTimeSet, throws UninitializedPropertyAccessException.
     */
    protected lateinit var fullCalendar: FullCalendar
    /**
     * Likewise set only when both requests of the suggested path succeed.
     */
    protected lateinit var fullSuggestedCalendar: FullSuggestedCalendar

    override var selectedCalendarItem: CalendarItem? = null

    companion object {
        const val NO_SELECTED_STAFF_ID = -1
    }

    override fun requestCalendar() {
        Timber.d("requestCalendar")
        if (additionalServiceIds.isEmpty()) requestDefaultFullCalendar()
        else requestSuggestedFullCalendar()
    }

    abstract fun requestDefaultPaginationCalendar()

    abstract fun requestSuggestedPaginationCalendar()

    protected fun getRecommendedDatesRequest(suggestedDatesRequestModel: SuggestedDatesRequestModel): Deferred<List<RecommendedDate>> =
        bookingRepository.getRecommendedDates(serviceId, suggestedDatesRequestModel)

    protected fun getDefaultCalendarRequest(calendarRequestModel: CalendarRequestModel): Deferred<DefaultCalendar> =
        bookingRepository.getCalendar(serviceId, calendarRequestModel)

    protected fun getSuggestedCalendarRequest(calendarRequestModel: CalendarRequestModel): Deferred<SuggestedCalendar> =
        bookingRepository.getSuggestedCalendar(serviceId, calendarRequestModel)

    override fun serverTitle(): String = menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.BOOKING)

    /**
     * A session passes when its latest start is not before its first start; a selected staff id
     * adds the condition that the staff matches. Example: with staff 7 selected, a staff-7 session
     * from 10:00 to 10:00 passes, while staff 3 or an end of 09:45 fails.
     */
    protected fun applyFilterCondition(staffId: Int, startTime: LocalDateTime, endTime: LocalDateTime) = when {
        selectedStaffId != NO_SELECTED_STAFF_ID ->
            (endTime.isAfter(startTime) || endTime.isEqual(startTime)) && staffId == selectedStaffId
        else -> endTime.isAfter(startTime) || endTime.isEqual(startTime)
    }

    /**
     * Only the first start time of each item is compared, to the exact date and time; an empty
     * list gives false.
     */
    protected fun isFreeDateTimeExists(items: List<CalendarItem>, time: LocalDateTime): Boolean {
        return if (items.isEmpty()) false
        else items.firstOrNull { it.times.first().isEqual(time) } != null
    }

    /**
     * Like isFreeDateTimeExists but compares just the time of day, so 10:00 on any date matches.
     */
    protected fun isFreeTimeExists(items: List<CalendarItem>, time: LocalTime): Boolean {
        return if (items.isEmpty()) false
        else items.firstOrNull { it.times.first().toLocalTime().isEqual(time) } != null
    }

    /**
     * True when both values fall on the same calendar day, whatever their times; 23:59 and 00:00
     * of the next day differ.
     */
    protected fun isDaysEquals(first: LocalDateTime, second: LocalDateTime): Boolean =
        first.year == second.year && first.monthOfYear == second.monthOfYear && first.dayOfMonth == second.dayOfMonth

    /**
     * Uses the same branch rule as requestCalendar, so paging follows the path that loaded the
     * full calendar.
     */
    override fun requestPaginationCalendar() {
        if (additionalServiceIds.isEmpty()) requestDefaultPaginationCalendar()
        else requestSuggestedPaginationCalendar()
    }

    private fun requestDefaultFullCalendar() {
        bookingRepository
            .getAppointment(serviceId, coroutineContext, ::createDefaultCalendarRequest, view::onRequestError)
    }

    /**
     * The calendar model spans from now to one month later, and both models carry the additional
     * service ids and the appointment's group flag.
     */
    private fun createDefaultCalendarRequest(appointment: Appointment) {
        val suggestedDatesRequestModel = SuggestedDatesRequestModel(
            additionalServiceIds, LocalDateTime.now(), appointment.isGroupAppointment
        )
        val calendarRequestModel = CalendarRequestModel(
            LocalDateTime.now(), LocalDateTime.now().plusMonths(1), additionalServiceIds, appointment.isGroupAppointment
        )

        // zip waits for both results; on success it stores the model before calling the view, so
        // code reached from the view callback can already read fullCalendar.
        zip(coroutineContext, getRecommendedDatesRequest(suggestedDatesRequestModel),
            getDefaultCalendarRequest(calendarRequestModel), { (recommendedDates, calendar) ->
            fullCalendar = createFullCalendarModel(appointment, recommendedDates, calendar)
            view.onRequestDefaultFullCalendarSuccess(fullCalendar)
        }, view::onRequestError)
    }

    private fun createFullCalendarModel(appointment: Appointment, recommendedDates: List<RecommendedDate>, calendar: DefaultCalendar) =
        FullCalendar(appointment, recommendedDates, calendar)

    /**
     * Turns sessions into slots sorted by start. Each session's end is pulled back by the service
     * duration, sessions failing the filter are dropped, and the rest are split by the booking
     * interval. Example: 10:00 to 12:00 with a 30-minute service becomes 10:00 to 11:30 before
     * splitting.
     */
    protected fun getDefaultFreeTimeSet(sessions: List<Session>): List<CalendarItem> {
        val serviceDuration = fullCalendar.appointment.serviceDuration
        return sessions
            // the last start time must leave room for the whole service
            .map { it.copy(endTime = it.endTime.minusMinutes(serviceDuration)) }
            .filter { applyFilterCondition(it.staff.id, it.startTime, it.endTime) }
            .flatMap { fillDefaultFreeTimeListBySession(it) }
            .sortedBy { it.times.first() }
    }

    /**
     * Steps from the session start by the configured interval, including the end itself when
     * reached exactly; each slot holds one staff, one service and one time. Example: 10:00 to
     * 11:30 with interval 15 gives seven slots, while interval 20 gives 10:00, 10:20, 10:40, 11:00
     * and 11:20. The interval must be above zero for the loop to end.
     */
    private fun fillDefaultFreeTimeListBySession(session: Session): MutableList<CalendarItem> {
        val interval = appConfigStorage.bookingConfig.bookingInterval
        val freeTimeItems = mutableListOf<CalendarItem>()
        var startTime = session.startTime

        while (startTime <= session.endTime) {
            freeTimeItems += CalendarItem(listOf(session.staff), listOf(session.service), listOf(startTime), true)
            startTime = startTime.plusMinutes(interval)
        }

        return freeTimeItems
    }

    private fun requestSuggestedFullCalendar() {
        bookingRepository
            .getAppointment(serviceId, coroutineContext, ::createSuggestionCalendarRequest, view::onRequestError)
    }

    /**
     * Same steps as createDefaultCalendarRequest, but the second request targets the suggested
     * calendar and the result fills fullSuggestedCalendar.
     */
    private fun createSuggestionCalendarRequest(appointment: Appointment) {
        val suggestedDatesRequestModel = SuggestedDatesRequestModel(
            additionalServiceIds, LocalDateTime.now(), appointment.isGroupAppointment
        )
        val calendarRequestModel = CalendarRequestModel(
            LocalDateTime.now(), LocalDateTime.now().plusMonths(1), additionalServiceIds, appointment.isGroupAppointment
        )

        zip(coroutineContext, getRecommendedDatesRequest(suggestedDatesRequestModel),
            getSuggestedCalendarRequest(calendarRequestModel), { (recommendedDates, calendar) ->
            fullSuggestedCalendar = createFullSuggestedCalendarModel(appointment, recommendedDates, calendar)
            view.onRequestSuggestedFullCalendarSuccess(fullSuggestedCalendar)
        }, view::onRequestError)
    }

    private fun createFullSuggestedCalendarModel(
        appointment: Appointment,
        recommendedDates: List<RecommendedDate>,
        calendar: SuggestedCalendar
    ) = FullSuggestedCalendar(appointment, recommendedDates, calendar)

    /**
     * Each combination yields one slot, and the result is ordered by each slot's first start time.
     */
    protected fun getSuggestedTimeSet(combinations: List<Combination>) = combinations
        .flatMap { fillSuggestedFreeTimeListByCombination(it) }
        .sortedBy { it.times.first() }

    private fun fillSuggestedFreeTimeListByCombination(combination: Combination): MutableList<CalendarItem> {
        val freeTimeItems = mutableListOf<CalendarItem>()

        if (!isFreeDateTimeExists(freeTimeItems, combination.startTime)) {
            val staffList = mutableListOf<Staff>()
            val serviceList = mutableListOf<BookingService>()
            val startTimeList = mutableListOf<LocalDateTime>()

            // The top-level combination comes first, then each nested one in order, so index i of
            // the staff, service and start-time lists describes the same step.
            staffList += combination.staff
            serviceList += combination.service
            startTimeList += combination.startTime

            for (comb in combination.combinations) {
                staffList += comb.staff
                serviceList += comb.service
                startTimeList += comb.startTime
            }

            freeTimeItems += CalendarItem(staffList, serviceList, startTimeList, true)
        }

        return freeTimeItems
    }
}
