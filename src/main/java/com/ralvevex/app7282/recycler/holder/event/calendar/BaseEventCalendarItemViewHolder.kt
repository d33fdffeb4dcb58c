/*
 * Base holder for calendar event rows. It writes the event name and its location's address.
 * Subclasses add their styling after calling this bind, which @CallSuper requires them to call.
 */
package com.ralvevex.app7282.recycler.holder.event.calendar

import android.view.View
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.event.Event

abstract class BaseEventCalendarItemViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    private val nameView: TextView = itemView.findViewById(R.id.name)
    private val locationView: TextView = itemView.findViewById(R.id.location_text)

    @CallSuper
    open fun bind(event: Event) {
        nameView.text = event.name
        locationView.text = event.location.address
    }

}
