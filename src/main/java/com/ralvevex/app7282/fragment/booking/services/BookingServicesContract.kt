/*
 * Contract between the booking services screen and its presenter. The view receives the loaded
 * list or an error. The presenter tracks the selected service and the additional services switched
 * on for it.
 */
package com.ralvevex.app7282.fragment.booking.services

import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app7282.base.fragment.BasePresenter
import com.ralvevex.app7282.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7282.model.booking.bookingservice.BookingService

interface BookingServicesContract {

    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {
        fun onRequestBookingServicesSuccess(bookingServices: List<BookingService>)
        /**
         * Either a string resource id or a raw message, and both may be null.
         */
        fun onRequestBookingServicesError(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        /**
         * Written by the fragment when a service with extras is tapped, and used as the calendar's
         * service id.
         */
        abstract var serviceId: Int
        /**
         * isAdd tells whether the additional service is being switched on or off.
         */
        abstract fun additionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean)
        abstract val additionalServiceIds: List<Int>
        abstract fun clearAdditionalServices()

        abstract fun requestBookingServices()

        abstract fun serverTitle(): String?
    }
}
