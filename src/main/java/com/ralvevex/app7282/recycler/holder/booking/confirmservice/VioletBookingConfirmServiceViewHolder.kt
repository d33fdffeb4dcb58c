/*
 * Fills a confirmation row with the plain title, a dot-formatted date and a combined duration and
 * final price, with the time range coming from the base class.
 */
package com.ralvevex.app7282.recycler.holder.booking.confirmservice

import android.view.View
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.booking.bookingservice.BookingService
import com.ralvevex.app7282.model.booking.bookingservice.calculateFinalPrices
import com.ralvevex.app7282.util.extension.currentCurrency
import com.ralvevex.app7282.util.getBookingServiceDuration
import com.ralvevex.app7282.util.getBookingServiceFormattedPrice
import com.ralvevex.app7282.util.getDotDate
import org.joda.time.LocalDateTime

class VioletBookingConfirmServiceViewHolder(root: View, menuController: MenuController):
        BaseBookingConfirmServiceViewHolder(root, menuController) {

    override fun bind(service: BookingService, startDate: LocalDateTime) {
        super.bind(service, startDate)
        // Unlike the main-style rows, the duration goes into the price line rather than after the
        // title.
        nameView.text = service.title
        dateView.text = getDotDate(startDate)
        val context = root.context
        val serviceDuration = getBookingServiceDuration(context, service.duration)
        val priceString = getBookingServiceFormattedPrice(currentCurrency(menuController), service.calculateFinalPrices())
        // An empty formatted price leaves only the duration; otherwise the text reads duration, a
        // slash, then the price, with no spaces.
        priceView.text = if (priceString.isNotEmpty()) {
            "$serviceDuration/${priceString}"
        }  else {
            serviceDuration
        }
    }
}
