/*
 * Exposes the booking endpoints of BookingApi in two styles. Most methods call one BookingApi
 * method and pass the resulting Deferred to runAsync or runWithoutResultAsync, together with the
 * caller's coroutine context, the success and failure callbacks, and the shared tokenErrorHandler.
 * Those methods return Unit, so their results reach the caller only through the callbacks.
 * getRecommendedDates and the two-argument getCalendar and getSuggestedCalendar instead return the
 * API's Deferred as it is, which leaves awaiting and failure handling to the caller with no
 * tokenErrorHandler involved. The class keeps no state beyond its two constructor collaborators.
 */
package com.ralvevex.app7282.component.network.repository

import com.ralvevex.app7282.component.network.TokenErrorHandler
import com.ralvevex.app7282.component.network.api.BookingApi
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
import com.ralvevex.app7282.util.extension.runAsync
import com.ralvevex.app7282.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Deferred

/**
 * tokenErrorHandler is passed to every callback-style call in this class but to none of the
 * methods that return a Deferred.
 */
class BookingRepository(
    private val bookingApi: BookingApi,
    private val tokenErrorHandler: TokenErrorHandler
) {

    fun declineBooking(referenceNumber: String, coroutineContext: CoroutineContext, onSuccess: () -> Unit,
                       onFailed: (Int, String) -> Unit) {
        // bookingApi.declineBooking(referenceNumber) is evaluated as an argument, so the API
        // method runs on the calling thread before runAsync-style helpers receive its Deferred.
        // runWithoutResultAsync is used because onSuccess takes no value, so nothing from the
        // decline response is delivered.
        runWithoutResultAsync(bookingApi.declineBooking(referenceNumber), coroutineContext, onSuccess,
                onFailed, tokenErrorHandler)
    }

    fun getBookingCategories(coroutineContext: CoroutineContext,
                             onSuccess: (List<BookingCategory>) -> Unit, onFailed: (Int, String) -> Unit) {
        // Like every callback method here, the Deferred goes straight to runAsync without any
        // transformation, so onSuccess gets exactly the list type the API declares.
        runAsync(bookingApi.bookingCategories(), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getBookingServices(categoryId: Int, coroutineContext: CoroutineContext,
                           onSuccess: (List<BookingService>) -> Unit, onFailed: (Int, String) -> Unit) {
        runAsync(bookingApi.getBookingServices(categoryId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getAppointment(serviceId: Int,
                       coroutineContext: CoroutineContext,
                       onSuccess: (Appointment) -> Unit,
                       onFailed: (Int, String) -> Unit) {
        runAsync(bookingApi.getAppointment(serviceId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Returns the API's Deferred unchanged, with no callbacks or tokenErrorHandler attached. The
     * caller must await it, and await rethrows any failure of the request.
     */
    fun getRecommendedDates(serviceId: Int, requestModel: SuggestedDatesRequestModel):
            Deferred<List<RecommendedDate>> {
        return bookingApi.getRecommendedDates(serviceId, requestModel)
    }

    /**
     * Returns the Deferred directly for callers that await it themselves; the overload below sends
     * the same request through runAsync instead.
     */
    fun getCalendar(serviceId: Int, calendarRequestModel: CalendarRequestModel) : Deferred<DefaultCalendar> {
        return bookingApi.getCalendar(serviceId, calendarRequestModel)
    }

    fun getCalendar(serviceId: Int, calendarRequestModel: CalendarRequestModel, coroutineContext: CoroutineContext,
                    onSuccess: (DefaultCalendar) -> Unit, onFailed: (Int, String) -> Unit) {
        // Same request as the overload above, but routed through runAsync with tokenErrorHandler,
        // so the DefaultCalendar arrives through onSuccess.
        runAsync(bookingApi.getCalendar(serviceId, calendarRequestModel), coroutineContext, onSuccess,
                onFailed, tokenErrorHandler)
    }

    fun getSuggestedCalendar(serviceId: Int, calendarRequestModel: CalendarRequestModel)
                                : Deferred<SuggestedCalendar> {
        // Awaiting and error handling are left to the caller, just as with the plain getCalendar
        // overload.
        return bookingApi.getSuggestedCalendar(serviceId, calendarRequestModel)
    }

    fun getSuggestedCalendar(serviceId: Int, calendarRequestModel: CalendarRequestModel, coroutineContext: CoroutineContext,
                             onSuccess: (SuggestedCalendar) -> Unit, onFailed: (Int, String) -> Unit) {
        // Callback variant of the overload above, and the only path where tokenErrorHandler takes
        // part in a suggested-calendar request.
        runAsync(bookingApi.getSuggestedCalendar(serviceId, calendarRequestModel), coroutineContext,
                onSuccess, onFailed, tokenErrorHandler)
    }

    fun confirmBooking(bookingConfirmRequestModel: BookingConfirmRequestModel,
                        coroutineContext: CoroutineContext, onSuccess: (BookingConfirmResponse) -> Unit,
                       onFailed: (Int, String) -> Unit) {
        runAsync(bookingApi.confirmBooking(bookingConfirmRequestModel), coroutineContext,
                onSuccess, onFailed, tokenErrorHandler)
    }

    fun applyBookingCoupon(couponCode: String, servicesIds: List<Int>, coroutineContext: CoroutineContext,
                           onSuccess: (CouponModel) -> Unit, onFailed: (Int, String) -> Unit) {
        // couponCode and servicesIds are forwarded unchanged. The CouponModel that the API returns
        // for them is delivered to onSuccess.
        runAsync(bookingApi.applyBookingCoupon(couponCode, servicesIds), coroutineContext,
            onSuccess, onFailed, tokenErrorHandler)
    }
}
