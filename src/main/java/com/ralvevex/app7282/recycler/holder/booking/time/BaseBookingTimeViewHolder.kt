/*
 * Base for time-slot rows that show a calendar item's first time, formatted by the style's
 * TimeFormat, plus an overlay when the slot is selected. Subclasses override bind and must call
 * super, as @CallSuper requires.
 */
package com.ralvevex.app7282.recycler.holder.booking.time

import android.view.View
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.booking.CalendarItem
import com.ralvevex.app7282.model.settings.appstyle.TimeFormat
import com.ralvevex.app7282.util.extension.android.setVisible

abstract class BaseBookingTimeViewHolder(
    root: View,
    private val timeFormat: TimeFormat
) : RecyclerView.ViewHolder(root) {

    private val timeView: TextView = root.findViewById(R.id.time)
    private val selectedOverlayView: View = root.findViewById(R.id.selectedOverlay)

    @CallSuper
    open fun bind(baseCalendarItem: CalendarItem, isSelected: Boolean) {
        // Only the first entry of times is shown. The item needs at least one time, or the index
        // lookup throws.
        timeView.text = timeFormat.format(baseCalendarItem.times[0])
        selectedOverlayView.setVisible(isSelected)
    }
}
