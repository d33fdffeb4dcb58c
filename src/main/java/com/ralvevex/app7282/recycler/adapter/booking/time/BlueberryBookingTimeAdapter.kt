/*
 * Shows a plain list of LocalTime values, with no selection or click handling. Each row is
 * inflated from the blueberry layout. Its holder formats the time with the TimeFormat passed to
 * this adapter's constructor, so every row uses the same format.
 */
package com.ralvevex.app7282.recycler.adapter.booking.time

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.settings.appstyle.TimeFormat
import com.ralvevex.app7282.recycler.holder.booking.time.BlueberryBookingTimeViewHolder
import org.joda.time.LocalTime

class BlueberryBookingTimeAdapter(private val timeFormat: TimeFormat)
    : RecyclerView.Adapter<BlueberryBookingTimeViewHolder>() {

    private val times = mutableListOf<LocalTime>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlueberryBookingTimeViewHolder {
        return BlueberryBookingTimeViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.item_booking_time_blueberry, parent, false), timeFormat)
    }

    override fun onBindViewHolder(holder: BlueberryBookingTimeViewHolder, position: Int) {
        holder.bind(times[position])
    }

    override fun getItemCount(): Int {
        return times.size
    }

    /**
     * Replaces the whole list, keeping no entries from before, and redraws every row.
     */
    fun setTimes(times: List<LocalTime>) {
        this.times.clear()
        this.times.addAll(times)
        notifyDataSetChanged()
    }

}
