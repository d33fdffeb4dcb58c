/*
 * Marks the date cell by color instead of a marker: it writes the day-of-month number, then paints
 * both texts in the brand color or blue grey.
 */
package com.ralvevex.app7282.recycler.holder.booking.date

import android.view.View

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController

import org.joda.time.LocalDateTime

class BlueberryBookingDateViewHolder(private val root: View,
                                     private val menuController: MenuController) : BaseBookingDateViewHolder(root) {

    override fun bind(date: LocalDateTime, isSelected: Boolean) {
        super.bind(date, isSelected)

        dateView.text = date.dayOfMonth.toString()

        // Position 0 gets the brand color even when unselected; both branches set a color, so a
        // recycled holder never keeps a stale one.
        if (adapterPosition == 0 || isSelected)
            colorifyViews(menuController.brandColor)
        else
            colorifyViews(ContextCompat.getColor(root.context, R.color.text_blue_grey_700))
    }

    private fun colorifyViews(@ColorInt color: Int) {
        dayOfWeekView.setTextColor(color)
        dateView.setTextColor(color)
    }
}
