/*
 * Shows a booking service as a card with a single combined price and duration line. Selection is
 * shown only by showing or hiding the card_stroke view.
 */
package com.ralvevex.app7282.recycler.holder.booking.service

import android.view.View
import android.widget.TextView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.booking.bookingservice.BookingService
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.extension.android.view

class SubstanceBookingServiceViewHolder(root: View,
                                        menuController: MenuController) :
        BaseBookingServiceViewHolder(root, menuController) {

    private val timePriceView by view<TextView>(R.id.booking_service_time_price)
    private val stroke by view<View>(R.id.card_stroke)

    override fun bind(bookingService: BookingService, isSelected: Boolean) {
        super.bind(bookingService, isSelected)
        // Price comes first and is joined with a comma, so "$10" and "30 min" give "$10, 30 min".
        // With an empty price only the duration is shown.
        timePriceView.text = if (formattedPrice.isNotEmpty()) getPriceDurationString() else formattedDuration
        stroke.setVisible(isSelected)
    }

    private fun getPriceDurationString() = "$formattedPrice, $formattedDuration"
}
