/*
 * Time row that takes a LocalTime directly rather than a CalendarItem and formats it with the
 * style's TimeFormat. It has no selection state and does not extend the base time holder.
 */
package com.ralvevex.app7282.recycler.holder.booking.time

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.settings.appstyle.TimeFormat
import com.ralvevex.app7282.util.extension.android.view

import org.joda.time.LocalTime

class BlueberryBookingTimeViewHolder(root: View, private val timeFormat: TimeFormat) : RecyclerView.ViewHolder(root) {
    private val timeView: TextView by view(R.id.time)

    fun bind(localTime: LocalTime) {
        timeView.text = timeFormat.format(localTime)
    }
}
