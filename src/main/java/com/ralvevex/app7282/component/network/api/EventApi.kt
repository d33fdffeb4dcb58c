/*
 * Declares the Retrofit event endpoints: event lists, events for a day, month calendar items,
 * details, and subscribe or unsubscribe calls. Each call is keyed by a Long event id or a
 * millisecond date stamp.
 */
package com.ralvevex.app7282.component.network.api

import com.ralvevex.app7282.model.event.Event
import com.ralvevex.app7282.model.event.EventCalendarItem
import com.ralvevex.app7282.model.event.EventsResponseModel
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface EventApi {

    @GET("AppEvent/{eventId}")
    fun getEventDetails(@Path("eventId") eventId: Long): Deferred<Event>

    @GET("AppEvent")
    fun getEvents(@Query("appEventId") eventId: Long?): Deferred<EventsResponseModel>

    /**
     * Both date-based calls send the same millisecond timestamp as dateStamp, and only the path
     * decides whether events or calendar items come back.
     */
    @GET("AppEvent/ByDate")
    fun getEventsByDate(@Query("dateStamp") timeInMillis: Long): Deferred<List<Event>>

    @GET("AppEvent/ByMonthDay")
    fun getEventsCalendar(@Query("dateStamp") timeInMillis: Long): Deferred<List<EventCalendarItem>>

    @GET("AppEvent/{eventId}/Subscribe")
    fun subscribeEvent(@Path("eventId") eventId: Long): Deferred<ResponseBody>

    @GET("AppEvent/{eventId}/Unsubscribe")
    fun unSubscribeEvent(@Path("eventId") eventId: Long): Deferred<ResponseBody>
}
