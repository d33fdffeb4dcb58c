/*
 * Shows TimePeriod rows in a layout chosen by the caller and formats them with a Joda
 * DateTimeFormatter. setTimeFormatter must run before any row is bound. formatter is lateinit, so
 * an earlier bind throws UninitializedPropertyAccessException.
 */
package com.ralvevex.app7282.recycler.adapter.about

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.model.about.TimePeriod
import com.ralvevex.app7282.recycler.holder.about.WorkingHoursViewHolder
import com.ralvevex.app7282.util.extension.android.inflate
import org.joda.time.format.DateTimeFormatter

class WorkingHoursAdapter(private val itemLayoutId: Int) : RecyclerView.Adapter<WorkingHoursViewHolder>() {

    private lateinit var formatter: DateTimeFormatter
    private val workingHours = mutableListOf<TimePeriod>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkingHoursViewHolder {
        return WorkingHoursViewHolder(parent.inflate(itemLayoutId))
    }

    override fun onBindViewHolder(holder: WorkingHoursViewHolder, position: Int) {
        // The formatter is set on each bind, so a recycled holder gets any formatter set since its
        // last bind.
        holder.setTimeFormat(formatter)
        holder.bind(workingHours[position])
    }

    override fun getItemCount(): Int {
        return workingHours.size
    }

    fun setWorkingHours(workingHours: List<TimePeriod>) {
        this.workingHours.clear()
        this.workingHours.addAll(workingHours)
        notifyDataSetChanged()
    }

    /**
     * This doesn't notify the adapter, so rows already shown keep their old formatting until they
     * are rebound.
     */
    fun setTimeFormatter(formatter: DateTimeFormatter) {
        this.formatter = formatter
    }
}
