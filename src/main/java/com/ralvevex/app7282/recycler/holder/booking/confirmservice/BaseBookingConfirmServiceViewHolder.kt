/*
 * Abstract holder for a service row on the booking confirmation list: it owns the name, price,
 * date and time views but fills only the time, leaving the rest to subclasses.
 */
package com.ralvevex.app7282.recycler.holder.booking.confirmservice

import android.view.View
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.booking.bookingservice.BookingService
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.getBookingConfirmServiceTime
import org.joda.time.LocalDateTime

abstract class BaseBookingConfirmServiceViewHolder(protected val root: View,
                                                   protected val menuController: MenuController):
        RecyclerView.ViewHolder(root) {

    protected val nameView: TextView by view(R.id.name)
    protected val priceView: TextView by view(R.id.price)
    protected val dateView: TextView by view(R.id.date)
    protected val timeView: TextView by view(R.id.time)

    /**
     * Overrides must call super to set the time. The end is the start plus the duration in
     * minutes: 10:00 with 90 gives 11:30.
     */
    @CallSuper
    open fun bind(service: BookingService, startDate: LocalDateTime) {
        val endDate = startDate.plusMinutes(service.duration)
        timeView.text = getBookingConfirmServiceTime(startDate, endDate)
    }
}
