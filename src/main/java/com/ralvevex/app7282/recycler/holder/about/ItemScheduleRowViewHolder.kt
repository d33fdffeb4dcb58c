/*
 * Passes a day's schedule and a time formatter to the schedule row view in the item layout. The
 * row view itself does all the drawing.
 */
package com.ralvevex.app7282.recycler.holder.about

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.about.DailySchedule
import com.ralvevex.app7282.view.schedule.BaseScheduleRow
import org.joda.time.format.DateTimeFormatter

class ItemScheduleRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val scheduleRow = itemView.findViewById<BaseScheduleRow>(R.id.schedule_row)

    /**
     * Both setters run on the row view on every bind.
     */
    fun bind(dailySchedule: DailySchedule, formatter: DateTimeFormatter) = with(scheduleRow) {
        setDailySchedule(dailySchedule)
        setTimeFormatter(formatter)
    }
}
