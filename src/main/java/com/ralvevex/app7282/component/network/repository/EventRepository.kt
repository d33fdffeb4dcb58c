/*
 * Wraps EventApi's endpoints for event lists, subscriptions, event details and calendars.
 * Callback-style methods pass the API's Deferred, together with the caller's coroutine context,
 * callbacks and the shared tokenErrorHandler, to runAsync or runWithoutResultAsync. The
 * one-argument getEventByDate and getEventsCalendar overloads instead return the Deferred directly
 * for callers that await it themselves. No state is kept between calls.
 */
package com.ralvevex.app7282.component.network.repository

import com.ralvevex.app7282.component.network.TokenErrorHandler
import com.ralvevex.app7282.component.network.api.EventApi
import com.ralvevex.app7282.model.event.Event
import com.ralvevex.app7282.model.event.EventCalendarItem
import com.ralvevex.app7282.model.event.EventsResponseModel
import com.ralvevex.app7282.util.extension.runAsync
import com.ralvevex.app7282.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Deferred

class EventRepository(private val eventApi: EventApi,
                      private val tokenErrorHandler: TokenErrorHandler) {

    fun getEvents(eventId: Long?, coroutineContext: CoroutineContext,
                  onSuccess: (EventsResponseModel) -> Unit, onFailed: (Int, String) -> Unit) {
        // eventId may be null and is forwarded unchanged to getEvents.
        runAsync(eventApi.getEvents(eventId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun subscribeEvent(eventId: Long, coroutineContext: CoroutineContext,
                       onSuccess: () -> Unit, onFailed: (Int, String) -> Unit) {
        // Both subscription calls use runWithoutResultAsync, so onSuccess receives nothing and
        // callers learn only that the request completed.
        runWithoutResultAsync(eventApi.subscribeEvent(eventId),
                coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun unSubscribeEvent(eventId: Long, coroutineContext: CoroutineContext,
                         onSuccess: () -> Unit, onFailed: (Int, String) -> Unit) {
        runWithoutResultAsync(eventApi.unSubscribeEvent(eventId),
                coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getEventDetails(eventId: Long, coroutineContext: CoroutineContext,
                        onSuccess: (Event) -> Unit, onFailed: (Int, String) -> Unit) {
        runAsync(eventApi.getEventDetails(eventId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Returns the same request that the overload below consumes, but without tokenErrorHandler, so
     * any failure surfaces only when the caller awaits the Deferred.
     */
    fun getEventByDate(timeInMillis: Long): Deferred<List<Event>> =
            eventApi.getEventsByDate(timeInMillis)


    fun getEventByDate(timeInMillis: Long, coroutineContext: CoroutineContext,
                       onSuccess: (List<Event>) -> Unit, onFailed: (Int, String) -> Unit) {
        runAsync(eventApi.getEventsByDate(timeInMillis), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Deferred-returning twin of the callback overload below; failure handling is left to whoever
     * awaits it.
     */
    fun getEventsCalendar(timeInMillis: Long): Deferred<List<EventCalendarItem>> {
        return eventApi.getEventsCalendar(timeInMillis)
    }

    fun getEventsCalendar(timeInMillis: Long, coroutineContext: CoroutineContext,
                          onSuccess: (List<EventCalendarItem>) -> Unit, onFailed: (Int, String) -> Unit) {
        runAsync(eventApi.getEventsCalendar(timeInMillis), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }
}
