/*
 * Shows a booking service with duration and price in two separate text views, both taken from the
 * base class after super.bind. Unlike the other layouts, it shows the price text as it is, even
 * when it is empty, and does nothing with isSelected.
 */
package com.ralvevex.app7282.recycler.holder.booking.service

import android.view.View
import android.widget.TextView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.booking.bookingservice.BookingService

class VioletBookingServiceViewHolder(root: View,
                                     menuController: MenuController) :
        BaseBookingServiceViewHolder(root, menuController) {

    private val durationView = root.findViewById<TextView>(R.id.booking_service_duration)
    private val priceView = root.findViewById<TextView>(R.id.booking_service_price)

    override fun bind(bookingService: BookingService, isSelected: Boolean) {
        super.bind(bookingService, isSelected)

        durationView.text = formattedDuration
        priceView.text = formattedPrice
    }
}
