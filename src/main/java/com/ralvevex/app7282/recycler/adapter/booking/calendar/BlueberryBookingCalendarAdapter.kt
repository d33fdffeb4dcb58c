/*
 * Shows a list of calendar days from a blueberry layout and tracks one highlighted row. Items are
 * loaded with setCalendarItems or appended with addCalendarItems. The highlighted row is compared
 * against lastSelectedPosition during binding. A tap on a free day is passed to the listener and
 * does not change the highlight itself; the caller decides when to call selectItem or unSelectAll.
 */
package com.ralvevex.app7282.recycler.adapter.booking.calendar

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.booking.CalendarItem
import com.ralvevex.app7282.recycler.holder.booking.calendar.BlueberryBookingCalendarViewHolder

class BlueberryBookingCalendarAdapter(private val onBookingCalendarItemClickListener: OnBookingCalendarItemClickListener) : RecyclerView.Adapter<BlueberryBookingCalendarViewHolder>() {

    companion object {

        /**
         * Minus one never equals an adapter position, so no row binds as selected while this value
         * is stored.
         */
        private val NO_SELECTED_POSITION = -1
    }

    private val items = mutableListOf<CalendarItem>()
    private var lastSelectedPosition = NO_SELECTED_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlueberryBookingCalendarViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_booking_calendar_blueberry, parent, false)
        return BlueberryBookingCalendarViewHolder(view)
    }

    override fun onBindViewHolder(holder: BlueberryBookingCalendarViewHolder, position: Int) {
        // The second argument is true for only the one row whose position equals
        // lastSelectedPosition.
        holder.bind(items.get(position), lastSelectedPosition == position)
        holder.itemView.setOnClickListener {
            // Days whose isFree is false ignore taps, so the listener only ever receives free
            // days.
            if (items.get(position).isFree) {
                onBookingCalendarItemClickListener.onBookingCalendarItemClick(items.get(position), position)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    fun setCalendarItems(calendarDays: List<CalendarItem>) {
        items.clear()
        items.addAll(calendarDays)
        notifyDataSetChanged()
    }

    /**
     * Appends after the current items without removing duplicates; the parameter shadows the
     * field, hence this.items.
     */
    fun addCalendarItems(items: List<CalendarItem>) {
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Both rows are only marked for rebinding here, and RecyclerView rebinds them on a later
     * layout pass after the field below has changed. The new row then draws as selected and the
     * old one as plain.
     */
    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    fun unSelectAll() {
        // Refreshes the previously highlighted row so it rebinds with the flag false once the
        // marker is reset.
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = NO_SELECTED_POSITION
    }

    interface OnBookingCalendarItemClickListener {

        fun onBookingCalendarItemClick(calendarItem: CalendarItem, position: Int)
    }
}
