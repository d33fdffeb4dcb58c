/*
 * Renders DailySchedule rows in a layout taken from menuController's main template. Times are
 * formatted with the formatter from the app config storage. addAll swaps in a new list and redraws
 * all rows.
 */
package com.ralvevex.app7282.recycler.adapter.about

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.about.DailySchedule
import com.ralvevex.app7282.recycler.holder.about.ItemScheduleRowViewHolder
import com.ralvevex.app7282.util.extension.android.inflate

class ScheduleRecyclerAdapter constructor(private val menuController: MenuController) : RecyclerView.Adapter<ItemScheduleRowViewHolder>() {

    private val dailyScheduleList = mutableListOf<DailySchedule>()

    /**
     * Clears before adding, so the adapter holds only the latest schedule. notifyDataSetChanged
     * then rebinds the visible rows.
     */
    fun addAll(dailyScheduleList: List<DailySchedule>) {
        this.dailyScheduleList.clear()
        this.dailyScheduleList.addAll(dailyScheduleList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemScheduleRowViewHolder {
        return ItemScheduleRowViewHolder(parent.inflate(menuController.mainTemplate.getScheduleLayoutId()))
    }

    override fun onBindViewHolder(holder: ItemScheduleRowViewHolder, position: Int) {
        // The formatter is fetched on every bind. Rows bound after the configured time format
        // changes pick up the new format without their holders being recreated.
        holder.bind(dailyScheduleList[position], menuController.appConfigStorage.timeFormat.getFormatter())
    }

    override fun getItemCount(): Int {
        return dailyScheduleList.size
    }
}
