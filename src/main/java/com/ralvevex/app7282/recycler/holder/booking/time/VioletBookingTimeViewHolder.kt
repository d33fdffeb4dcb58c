/*
 * Violet time row that extends the base bind with two extra parts. A "book" label is shown only
 * for unselected slots. A selector icon switches between the selected and unselected violet
 * drawables. The top and bottom dividers are public and bind never changes them.
 */
package com.ralvevex.app7282.recycler.holder.booking.time

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.booking.CalendarItem
import com.ralvevex.app7282.model.settings.appstyle.TimeFormat
import com.ralvevex.app7282.util.extension.android.setVisible

class VioletBookingTimeViewHolder(root: View, timeFormat: TimeFormat) : BaseBookingTimeViewHolder(root, timeFormat) {

    val dividerTop = root.findViewById<View>(R.id.dividerTop)
    val dividerBottom = root.findViewById<View>(R.id.dividerBottom)

    private val selectorView = root.findViewById<ImageView>(R.id.selector_view)
    private val bookLabel = root.findViewById<TextView>(R.id.label_book)

    override fun bind(baseCalendarItem: CalendarItem, isSelected: Boolean) {
        // The base time text and overlay are set first, then the violet-specific label and icon.
        super.bind(baseCalendarItem, isSelected)
        bookLabel.setVisible(isSelected.not())
        // The icon is set on every bind in both states, so a recycled row never keeps the wrong
        // selector.
        val selectorRes = if (isSelected) {
            R.drawable.ic_payment_method_selected_violet
        } else {
            R.drawable.ic_payment_method_unselected_violet
        }
        selectorView.setImageResource(selectorRes)
    }
}
