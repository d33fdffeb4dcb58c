/*
 * Booking-service list that only supplies the substance row layout and its view holder. The data,
 * selection and row clicks come from the base adapter, which receives the click callback.
 */
package com.ralvevex.app7282.recycler.adapter.booking.service

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.booking.bookingservice.BookingService
import com.ralvevex.app7282.recycler.holder.booking.service.SubstanceBookingServiceViewHolder

class SubstanceBookingServiceAdapter(private val menuController: MenuController,
                                     onBookingServiceItemClickListener: ((bookingService: BookingService, position: Int) -> Unit))
    : BaseBookingServiceAdapter(onBookingServiceItemClickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubstanceBookingServiceViewHolder {
        // The parent only provides layout parameters; RecyclerView adds the view itself, hence
        // attachToRoot false.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_service_substance, parent, false)
        return SubstanceBookingServiceViewHolder(itemView, menuController)
    }
}
