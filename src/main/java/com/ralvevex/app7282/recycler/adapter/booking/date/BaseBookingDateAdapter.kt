/*
 * Shared base for date-strip adapters that keeps the list of dates and a single selected index.
 * Subclasses supply onCreateViewHolder and may add click handling. They must chain to this
 * onBindViewHolder so each row gets its date and selected flag. Callers load dates with setDates
 * or addDates and move the highlight with selectItem.
 */
package com.ralvevex.app7282.recycler.adapter.booking.date

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.recycler.holder.booking.date.BaseBookingDateViewHolder

import org.joda.time.LocalDateTime

abstract class BaseBookingDateAdapter : RecyclerView.Adapter<BaseBookingDateViewHolder>() {

    companion object {

        const val FIRST_SELECTED_POSITION = 0
    }

    private val dates = mutableListOf<LocalDateTime>()
    /**
     * Starts at 0, so the first date shows as selected before any call to selectItem.
     */
    private var lastSelectedPosition = FIRST_SELECTED_POSITION

    /**
     * Gives subclasses a read-only view of the live list; it changes whenever the dates are
     * replaced or appended.
     */
    protected fun getDates(): List<LocalDateTime> = dates

    @CallSuper
    override fun onBindViewHolder(holder: BaseBookingDateViewHolder, position: Int) {
        holder.bind(dates.get(position), lastSelectedPosition == position)
    }

    override fun getItemCount(): Int = dates.size

    fun setDates(dates: List<LocalDateTime>) {
        this.dates.clear()
        this.dates.addAll(dates)
        notifyDataSetChanged()
    }

    fun addDates(dates: List<LocalDateTime>) {
        this.dates.addAll(dates)
        notifyDataSetChanged()
    }

    fun getItemPositionByValue(date: LocalDateTime): Int {
        // Matches on dayOfYear only, so the first date with the same day number wins whatever its
        // year. For example, 5 January in two different years both have day 5. Minus one means no
        // match.
        for (i in 0..dates.size - 1) {
            if (dates.get(i).dayOfYear == date.dayOfYear) {
                return i
            }
        }
        return -1
    }

    fun getDateByPosition(position: Int): LocalDateTime = dates.get(position)

    /**
     * The old and new rows are marked for rebinding and the index is updated before the layout
     * pass rebinds them.
     */
    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }
}
