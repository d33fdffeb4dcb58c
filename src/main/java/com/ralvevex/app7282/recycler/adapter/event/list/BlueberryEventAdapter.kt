/*
 * Chooses a finished or a default row layout for each event from its dates and builds the matching
 * holder. The layout resource id doubles as the view type, so onCreateViewHolder inflates whatever
 * id getItemViewType returned and picks the holder class by comparing that id. Finished rows get a
 * holder without the attend listener.
 */
package com.ralvevex.app7282.recycler.adapter.event.list

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.recycler.holder.event.list.BaseEventViewHolder
import com.ralvevex.app7282.recycler.holder.event.list.EventDefaultBlueberryViewHolder
import com.ralvevex.app7282.recycler.holder.event.list.EventFinishedBlueberryViewHolder
import org.joda.time.LocalDateTime

class BlueberryEventAdapter(menuController: MenuController, onEventItemClickListener: OnEventItemClickListener,
                            onEventShareItemClickListener: OnEventShareItemClickListener,
                            onEventAttendItemClickListener: OnEventAttendItemClickListener,
                            onEventLocationClickListener: OnEventLocationClickListener)
    : BaseEventAdapter(menuController, onEventItemClickListener, onEventShareItemClickListener,
        onEventAttendItemClickListener, onEventLocationClickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseEventViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return if (viewType == R.layout.item_event_finished_blueberry) {
            EventFinishedBlueberryViewHolder(view, menuController,
                    onEventShareItemClickListener, onEventLocationClickListener)
        } else {
            EventDefaultBlueberryViewHolder(view, menuController,
                    onEventShareItemClickListener, onEventAttendItemClickListener, onEventLocationClickListener)
        }
    }

    // Events without an end date count as finished one day after they start
    override fun getItemViewType(position: Int): Int {
        val event = events[position]
        // When an end date is present, only that date is compared with the current time. Without
        // one, an event starting at 10:00 counts as finished from 10:00 the next day. The time is
        // read on each call, so a row's type can change on a later rebind.
        val finished = event.endDate?.isBefore(LocalDateTime.now()) ?: event.startDate.plusDays(1).isBefore(LocalDateTime.now())
        return if (finished) {
            R.layout.item_event_finished_blueberry
        } else {
            R.layout.item_event_default_blueberry
        }
    }

}
