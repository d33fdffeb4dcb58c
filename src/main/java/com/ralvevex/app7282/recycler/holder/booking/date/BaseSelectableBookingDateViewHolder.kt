/*
 * Adds a selection marker to the base date cell. After the base bind sets the weekday, the
 * selected_view image is shown or hidden from isSelected, so subclasses get it by calling super.
 */
package com.ralvevex.app7282.recycler.holder.booking.date

import android.view.View
import android.widget.ImageView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.extension.android.view

import org.joda.time.LocalDateTime

abstract class BaseSelectableBookingDateViewHolder(root: View): BaseBookingDateViewHolder(root) {

    private val selectedView: ImageView by view(R.id.selected_view)

    override fun bind(date: LocalDateTime, isSelected: Boolean) {
        super.bind(date, isSelected)
        selectedView.setVisible(isSelected)
    }
}
