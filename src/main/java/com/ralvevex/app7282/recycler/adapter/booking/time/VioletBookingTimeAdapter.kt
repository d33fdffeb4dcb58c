/*
 * Supplies violet-styled rows to the selectable booking-time adapter. After the base class binds a
 * row, this adapter hides the top divider on the first row and the bottom divider on the last row,
 * so no line is drawn at the edges of the list.
 */
package com.ralvevex.app7282.recycler.adapter.booking.time

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.booking.CalendarItem
import com.ralvevex.app7282.recycler.holder.booking.time.BaseBookingTimeViewHolder
import com.ralvevex.app7282.recycler.holder.booking.time.VioletBookingTimeViewHolder

class VioletBookingTimeAdapter(menuController: MenuController,
                               onBookingTimeClickListener: (CalendarItem, Int) -> Unit)
    : BaseSelectableBookingTimeAdapter(menuController, onBookingTimeClickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingTimeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_time_violet, parent, false)
        val timeFormat = menuController.appConfigStorage.timeFormat
        return VioletBookingTimeViewHolder(view, timeFormat)
    }

    override fun onBindViewHolder(holder: BaseBookingTimeViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        if (holder is VioletBookingTimeViewHolder){
            if (position == 0){
                holder.dividerTop.visibility = View.INVISIBLE
            }
            // itemCount is the current list size. With a single item, position 0 is both first and
            // last, so both of its dividers are hidden.
            if (position == itemCount - 1){
                holder.dividerBottom.visibility = View.INVISIBLE
            }
        }
    }

}
