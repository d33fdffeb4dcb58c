/*
 * Keeps a list of calendar items and one selected position for booking-time rows, and leaves view
 * holder creation to subclasses. Binding tells each holder its item and whether its position is
 * the selected one. A click only reports the item and position to the listener, so the highlight
 * moves only when the caller then calls selectItem or unSelectAll.
 */
package com.ralvevex.app7282.recycler.adapter.booking.time

import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.booking.CalendarItem
import com.ralvevex.app7282.recycler.holder.booking.time.BaseBookingTimeViewHolder

abstract class BaseSelectableBookingTimeAdapter(protected val menuController: MenuController,
                                                private val onBookingTimeClickListener: (CalendarItem, Int) -> Unit)
    : RecyclerView.Adapter<BaseBookingTimeViewHolder>() {

    /**
     * Holds -1 when no row is highlighted.
     */
    private var lastSelectedPosition = NO_SELECTED_POSITION

    private val items = mutableListOf<CalendarItem>()

    override fun onBindViewHolder(holder: BaseBookingTimeViewHolder, position: Int) {
        holder.bind(items[position], lastSelectedPosition == position)
        holder.itemView.setOnClickListener {
            // The position is captured when the row is bound, so the listener receives the index
            // from that bind.
            onBookingTimeClickListener(items[position], position)
        }
    }

    override fun getItemCount() : Int {
        return items.size
    }

    fun setItems(items: List<CalendarItem>) {
        this.items.apply {
            clear()
            addAll(items)
            notifyDataSetChanged()
        }
    }

    fun selectItem(position: Int) {
        notifyItemChanged(position)
        // The previous row is redrawn as well so that its highlight is cleared.
        notifyItemChanged(lastSelectedPosition)

        lastSelectedPosition = position
    }

    fun unSelectAll() {
        notifyItemChanged(lastSelectedPosition)

        lastSelectedPosition = NO_SELECTED_POSITION
    }

    companion object {
        private val NO_SELECTED_POSITION = -1
    }

}
