/*
 * Violet booking-service list: it inflates its own row layout and passes the menu controller to
 * its holder. The service list, highlight index and click forwarding are left to the base adapter.
 */
package com.ralvevex.app7282.recycler.adapter.booking.service

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.booking.bookingservice.BookingService
import com.ralvevex.app7282.recycler.holder.booking.service.VioletBookingServiceViewHolder

class VioletBookingServiceAdapter(private val menuController: MenuController,
                                  onBookingServiceItemClickListener: ((bookingService: BookingService, position: Int) -> Unit))
    : BaseBookingServiceAdapter(onBookingServiceItemClickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VioletBookingServiceViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_service_violet, parent, false)
        // Each new holder gets the same menu controller that this adapter holds.
        return VioletBookingServiceViewHolder(itemView, menuController)
    }
}
