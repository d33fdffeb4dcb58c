/*
 * Selectable date cell that keeps the base short weekday and marker and fills the date text with
 * the getMonthDay string.
 */
package com.ralvevex.app7282.recycler.holder.booking.date

import android.view.View

import com.ralvevex.app7282.util.getMonthDay

import org.joda.time.LocalDateTime

class SubstanceBookingDateViewHolder(root: View) : BaseSelectableBookingDateViewHolder(root) {

    override fun bind(date: LocalDateTime, isSelected: Boolean) {
        super.bind(date, isSelected)
        dateView.text = date.getMonthDay()
    }
}
