package com.ralvevex.app7282.model.booking

import android.os.Parcelable
import com.ralvevex.app7282.model.booking.bookingservice.BookingService
import kotlinx.android.parcel.Parcelize
import org.joda.time.LocalDateTime

/**
 * A bookable slot: services[i] is done by staffs[i] starting at times[i]. A single service slot
 * has one entry in each list.
 */
@Parcelize
data class CalendarItem(
        val staffs: List<Staff>,
        val services: List<BookingService>,
        val times: List<LocalDateTime>,
        val isFree: Boolean
) : Parcelable
