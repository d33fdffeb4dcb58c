package com.ralvevex.app7282.view.schedule

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.about.DailySchedule
import com.ralvevex.app7282.recycler.adapter.about.WorkingHoursAdapter
import com.ralvevex.app7282.util.extension.android.view

import org.joda.time.format.DateTimeFormatter

import java.text.DateFormatSymbols
import java.util.Calendar

/**
 * One row of the timetable: the weekday's name beside the list of its working periods.
 */
class BaseScheduleRow @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val dayNameTv by view<TextView>(R.id.day_name)
    private val workHoursRv by view<RecyclerView>(R.id.work_hours)

    private val workingHoursAdapter = WorkingHoursAdapter(R.layout.item_work_hour)

    init {
        orientation = HORIZONTAL
        inflate(context, R.layout.content_schedule_row, this)

        workHoursRv.layoutManager = LinearLayoutManager(context)
        // The rows scroll with the outer timetable list, never on their own.
        workHoursRv.isNestedScrollingEnabled = false
        workHoursRv.adapter = workingHoursAdapter
    }

    /**
     * dayOfWeek runs from 0 (Sunday) to 6 (Saturday); the name is the device locale's.
     */
    fun setDailySchedule(dailySchedule: DailySchedule) {
        dayNameTv.text = DateFormatSymbols.getInstance().weekdays[Calendar.SUNDAY + dailySchedule.dayOfWeek]
        workingHoursAdapter.setWorkingHours(dailySchedule.workTimes)
    }

    /**
     * The periods are bound at the next layout pass, so setting the formatter right after the
     * schedule still formats them.
     */
    fun setTimeFormatter(formatter: DateTimeFormatter) {
        workingHoursAdapter.setTimeFormatter(formatter)
    }
}
