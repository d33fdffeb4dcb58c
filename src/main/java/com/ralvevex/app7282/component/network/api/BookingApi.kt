/*
 * Declares the Retrofit booking flow: list categories, list the services in a category, load an
 * appointment and its calendars or recommended dates, apply a coupon, then confirm or decline a
 * booking. The calendar and date endpoints are POSTs because they take a request model body
 * alongside the path id. Each method returns a Deferred.
 */
package com.ralvevex.app7282.component.network.api

import com.ralvevex.app7282.model.booking.Appointment
import com.ralvevex.app7282.model.booking.BookingCategory
import com.ralvevex.app7282.model.booking.BookingConfirmResponse
import com.ralvevex.app7282.model.booking.RecommendedDate
import com.ralvevex.app7282.model.booking.bookingservice.BookingService
import com.ralvevex.app7282.model.booking.requestmodel.BookingConfirmRequestModel
import com.ralvevex.app7282.model.booking.requestmodel.CalendarRequestModel
import com.ralvevex.app7282.model.booking.requestmodel.SuggestedDatesRequestModel
import com.ralvevex.app7282.model.booking.single.DefaultCalendar
import com.ralvevex.app7282.model.booking.suggested.SuggestedCalendar
import com.ralvevex.app7282.model.shop.coupon.CouponModel
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface BookingApi {

    @GET("v2/categories")
    fun bookingCategories(): Deferred<List<BookingCategory>>

    @POST("v2/bookings/CreateBookingsWithInfo")
    fun confirmBooking(@Body bookingConfirmRequestModel: BookingConfirmRequestModel): Deferred<BookingConfirmResponse>

    /**
     * referenceNumber is URL-encoded into the path, so a value containing a slash still stays one
     * path segment.
     */
    @DELETE("v2/bookings/{referenceNumber}")
    fun declineBooking(@Path("referenceNumber") referenceNumber: String): Deferred<ResponseBody>

    /**
     * The serviceId argument fills the {appointmentId} placeholder, and getAppointment,
     * getRecommendedDates and getSuggestedCalendar map it the same way.
     */
    @POST("v2/calendar/{appointmentId}")
    fun getCalendar(@Path("appointmentId") serviceId: Int, @Body calendarRequestModel: CalendarRequestModel)
        : Deferred<DefaultCalendar>

    @GET("v2/appointments/{appointmentId}")
    fun getAppointment(@Path("appointmentId") serviceId: Int): Deferred<Appointment>

    @GET("v2/appointments")
    fun getBookingServices(@Query("categoryId") categoryId: Int): Deferred<List<BookingService>>

    @POST("v2/calendar/{appointmentId}/dates")
    fun getRecommendedDates(@Path("appointmentId") serviceId: Int,
                            @Body suggestedDatesRequestModel: SuggestedDatesRequestModel): Deferred<List<RecommendedDate>>

    @POST("v2/calendar/{appointmentId}/suggested")
    fun getSuggestedCalendar(@Path("appointmentId") serviceId: Int, @Body calendarRequestModel: CalendarRequestModel)
            : Deferred<SuggestedCalendar>

    /**
     * couponCode travels in the query string, while the list of service ids is serialized as the
     * request body by the configured converter.
     */
    @POST("Coupon/booking")
    fun applyBookingCoupon(@Query("couponCode") couponCode: String, @Body servicesIds: List<Int>)
        : Deferred<CouponModel>
}
