/*
 * Binds one calendar cell: a marker shown only on the selected day, and a transparent background
 * for free items or blueberry_red otherwise.
 */
package com.ralvevex.app7282.recycler.holder.booking.calendar

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.booking.CalendarItem
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.extension.android.view

class BlueberryBookingCalendarViewHolder(private val root: View):
        RecyclerView.ViewHolder(root) {

    private val selectedDayView: ImageView by view(R.id.selected_day)

    /**
     * Both branches set the background, so a recycled holder never keeps the color of the item it
     * showed before.
     */
    fun bind(calendarItem: CalendarItem, isSelected: Boolean) {
        selectedDayView.setVisible(isSelected)
        if (calendarItem.isFree)
            root.setBackgroundColor(Color.TRANSPARENT)
        else
            root.setBackgroundColor(ContextCompat.getColor(root.context, R.color.blueberry_red))
    }
}
