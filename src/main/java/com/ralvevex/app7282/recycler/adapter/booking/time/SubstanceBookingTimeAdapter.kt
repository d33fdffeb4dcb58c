/*
 * Supplies substance-styled rows to the shared selectable booking-time adapter, which handles
 * selection, binding and clicks. The time format is read from the app config storage each time a
 * holder is created. A change to that setting therefore reaches only holders created afterwards.
 */
package com.ralvevex.app7282.recycler.adapter.booking.time

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.booking.CalendarItem
import com.ralvevex.app7282.recycler.holder.booking.time.BaseBookingTimeViewHolder
import com.ralvevex.app7282.recycler.holder.booking.time.SubstanceBookingTimeViewHolder

class SubstanceBookingTimeAdapter(menuController: MenuController,
                                  onBookingTimeClickListener: (CalendarItem, Int) -> Unit)
    : BaseSelectableBookingTimeAdapter(menuController, onBookingTimeClickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingTimeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_time_substance, parent, false)
        val timeFormat = menuController.appConfigStorage.timeFormat
        return SubstanceBookingTimeViewHolder(view, timeFormat)
    }

}
