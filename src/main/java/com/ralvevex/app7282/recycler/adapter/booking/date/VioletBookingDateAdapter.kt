/*
 * Creates date rows from the violet layout and forwards the tapped position to the supplied
 * lambda. Apart from the layout and holder type, it behaves like the substance variant. Selection
 * still changes only when the caller calls selectItem.
 */
package com.ralvevex.app7282.recycler.adapter.booking.date

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app7282.R
import com.ralvevex.app7282.recycler.holder.booking.date.BaseBookingDateViewHolder
import com.ralvevex.app7282.recycler.holder.booking.date.VioletBookingDateViewHolder

class VioletBookingDateAdapter(private val onBookingDateClickListener: ((position: Int) -> Unit)) : BaseBookingDateAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingDateViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_date_violet, parent, false)
        return VioletBookingDateViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseBookingDateViewHolder, position: Int) {
        // Calling the base first keeps the date and selection binding; the tap handler is then
        // added on top of it.
        super.onBindViewHolder(holder, position)
        holder.itemView.setOnClickListener {
            // A listener is set again on every bind, replacing the one from the row's earlier
            // position when views are recycled.
            onBookingDateClickListener.invoke(position)
        }
    }
}
