/*
 * Shared binding for confirmation rows that show both a final price and a struck-through original
 * price. After the base class sets the time, it fills in the name with the duration appended, the
 * date, the final price and, for discounted services, the original price.
 */
package com.ralvevex.app7282.recycler.holder.booking.confirmservice

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.booking.bookingservice.BookingService
import com.ralvevex.app7282.model.booking.bookingservice.calculateFinalPrices
import com.ralvevex.app7282.model.booking.bookingservice.isDiscounted
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.extension.currentCurrency
import com.ralvevex.app7282.util.getBookingComfirmServiceDate
import com.ralvevex.app7282.util.getBookingServiceDuration
import com.ralvevex.app7282.util.getBookingServiceFormattedPrice
import org.joda.time.LocalDateTime

abstract class MainStylesBookingConfirmServiceViewHolder(root: View, menuController: MenuController):
        BaseBookingConfirmServiceViewHolder(root, menuController) {

    private val oldPrice: TextView by view(R.id.old_price)

    /**
     * Paint flags persist on the view, so the strike-through is added once per holder rather than
     * on every bind.
     */
    init {
        oldPrice.paintFlags = oldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    override fun bind(service: BookingService, startDate: LocalDateTime) {
        super.bind(service, startDate)
        val context = root.context
        val serviceDuration = getBookingServiceDuration(context, service.duration)
        nameView.text = "${service.title}, $serviceDuration"
        dateView.text = getBookingComfirmServiceDate(startDate)
        priceView.text = getBookingServiceFormattedPrice(currentCurrency(menuController), service.calculateFinalPrices())
        // The old price text is set even when hidden, so it always matches the service bound last.
        oldPrice.setVisible(service.isDiscounted())
        oldPrice.text = getBookingServiceFormattedPrice(currentCurrency(menuController), service.prices)
    }
}
