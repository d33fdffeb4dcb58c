/*
 * Shows a working-hours range as "start - end". Both ends are epoch milliseconds printed through
 * the formatter set by setTimeFormat. setTimeFormat must run before bind, or reading the lateinit
 * formatter throws.
 */
package com.ralvevex.app7282.recycler.holder.about

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.about.TimePeriod
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

class WorkingHoursViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val workHourView = itemView.findViewById<TextView>(R.id.work_hour)
    private val timeFormatUtc: DateTimeFormatter = DateTimeFormat.forPattern("KK:mm a").withZoneUTC()

    private lateinit var timeFormatterExplicit: DateTimeFormatter

    fun bind(timePeriod: TimePeriod) {
        val startTime = formatHour(timePeriod.start)
        val endTime = formatHour(timePeriod.end)
        workHourView.text = "$startTime - $endTime"
    }

    private fun formatHour(timeMillis: Long): String {
        // The zone is forced to UTC whatever zone the given formatter has, so 32400000 ms prints
        // as 09:00 with an "HH:mm" pattern.
        val formatHour = timeFormatterExplicit
                .withZoneUTC()
                .print(timeMillis)
        return formatHour
    }

    fun setTimeFormat(formatter: DateTimeFormatter) {
        timeFormatterExplicit = formatter
    }
}
