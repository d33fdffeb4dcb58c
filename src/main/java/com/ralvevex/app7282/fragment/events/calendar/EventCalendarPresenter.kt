/*
 * Loads event data through the EventRepository taken from the MenuController, using the
 * BasePresenter's coroutineContext, and passes each result or error to the view. The full-calendar
 * load joins two requests with zip and sends both results to one success callback. The single
 * loads each call their own view method. Calendar items are always filtered by isEventsExists
 * before the view sees them.
 */
package com.ralvevex.app7282.fragment.events.calendar

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.component.network.repository.EventRepository
import com.ralvevex.app7282.util.extension.zip

class EventCalendarPresenter(
    private val view: EventCalendarContract.View,
    menuController: MenuController
) : EventCalendarContract.Presenter() {

    private val eventRepository: EventRepository = menuController.eventRepository

    override fun loadEventsFullCalendar(timeInMillis: Long) {
        // Both requests use the same timestamp. The success lambda unpacks the pair so that the
        // calendar items reach the view before the day's events.
        zip(
            coroutineContext,
            eventRepository.getEventsCalendar(timeInMillis),
            eventRepository.getEventByDate(timeInMillis),
            {
                (eventsCalendar, event) ->
                view.onLoadEventsCalendarSuccess(eventsCalendar.filter { it.isEventsExists })
                view.onLoadEventsSuccess(event)
            },
            { errorId, errorMsg -> view.onLoadEventsError(errorId, errorMsg) }
        )
    }

    /**
     * Items whose isEventsExists is false are dropped, so the view only gets days that have
     * events.
     */
    override fun loadEventsCalendar(timeInMillis: Long) = eventRepository.getEventsCalendar(timeInMillis,
        coroutineContext,
        { eventsCalendar -> view.onLoadEventsCalendarSuccess(eventsCalendar.filter { it.isEventsExists }) },
        { errorId, errorMsg -> view.onLoadEventsError(errorId, errorMsg) })

    override fun loadEventsByDate(timeInMillis: Long) = eventRepository.getEventByDate(timeInMillis,
        coroutineContext,
        { event -> view.onLoadEventsSuccess(event) },
        { errorId, errorMsg -> view.onLoadEventsError(errorId, errorMsg) })
}
