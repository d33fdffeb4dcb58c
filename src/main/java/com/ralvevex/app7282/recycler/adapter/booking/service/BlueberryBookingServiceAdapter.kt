/*
 * Booking-service list whose rows use the blueberry layout. Its holder gets two extra callbacks
 * besides the row click that the base class handles. One reports additional-service clicks with an
 * id and a radio-button flag, and the other reports the next button with its service. The data and
 * selection handling are inherited unchanged.
 */
package com.ralvevex.app7282.recycler.adapter.booking.service

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.booking.bookingservice.BookingService
import com.ralvevex.app7282.recycler.holder.booking.service.BlueberryBookingServiceViewHolder

class BlueberryBookingServiceAdapter(private val menuController: MenuController,
                                     onBookingServiceItemClickListener: ((bookingService: BookingService, position: Int) -> Unit),
                                     private val onAdditionalServiceItemClickListener: ((bookingServiceId: Int, isRadioButton: Boolean) -> Unit),
                                     private val onBookingServiceNextButtonClickListener: ((bookingService: BookingService) -> Unit))
    : BaseBookingServiceAdapter(onBookingServiceItemClickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlueberryBookingServiceViewHolder {
        // Inflated with attachToRoot false, since RecyclerView attaches item views itself.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_service_blueberry, parent, false)
        return BlueberryBookingServiceViewHolder(itemView, menuController,
                onAdditionalServiceItemClickListener, onBookingServiceNextButtonClickListener)
    }
}
