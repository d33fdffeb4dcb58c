/*
 * Keeps an ordered list of events for a RecyclerView, binds each event to a holder and sends row
 * taps to the item-click listener, while subclasses create the holders and pass them the other
 * listeners. Callers fill the list with setEvents or addEvents and flip one event's subscription
 * flags with updateEvent. Each change is followed by a notify call so the rows redraw.
 */
package com.ralvevex.app7282.recycler.adapter.event.list

import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.event.Event
import com.ralvevex.app7282.recycler.holder.event.list.BaseEventViewHolder
import timber.log.Timber

abstract class BaseEventAdapter(
        protected val menuController: MenuController,
        protected val onEventItemClickListener: OnEventItemClickListener,
        protected val onEventShareItemClickListener: OnEventShareItemClickListener,
        protected val onEventAttendItemClickListener: OnEventAttendItemClickListener,
        protected val onEventLocationClickListener: OnEventLocationClickListener)
    : RecyclerView.Adapter<BaseEventViewHolder>() {

    companion object {
        private val TAG = BaseEventAdapter::class.java.simpleName
    }

    protected val events: MutableList<Event> = mutableListOf()

    override fun onBindViewHolder(holder: BaseEventViewHolder, position: Int) {
        holder.bind(events[position])
        // The listener reads the list at the position bound here only when the tap happens, so it
        // gets whatever event sits at that index at that moment.
        holder.itemView.setOnClickListener {
            Timber.d("onEventItemClicked")
            onEventItemClickListener.onEventItemClick(events[position])
        }
    }

    override fun getItemCount(): Int {
        return events.size
    }

    fun setEvents(events: List<Event>) {
        // Clearing first makes this a full replacement, and an empty argument leaves the list
        // empty.
        this.events.clear()
        this.events.addAll(events)
        notifyDataSetChanged()
    }

    fun addEvents(events: List<Event>) {
        this.events.addAll(events)
        notifyDataSetChanged()
    }

    // Toggles the subscription state of the event; throws if no event has the given id
    fun updateEvent(eventId: Long) {
        val event = this.events.first { it.id == eventId }
        event.let {
            val index = events.indexOf(it)
            // Both flags are inverted together, so canSubscribe true and isSubscribed false become
            // false and true, and only that row is redrawn.
            val newEvent = it.copy(canSubscribe = !it.canSubscribe, isSubscribed = !it.isSubscribed)
            events[index] = newEvent
            notifyItemChanged(index)
        }
    }

    interface OnEventItemClickListener {
        fun onEventItemClick(event: Event)
    }

    interface OnEventShareItemClickListener {
        fun onEventShareItemClick(event: Event)
    }

    interface OnEventAttendItemClickListener {
        fun onEventAttendItemClick(eventId: Long, isSubscribe: Boolean)
    }

    interface OnEventLocationClickListener {
        fun onEventLocationClick(event: Event)
    }
}
