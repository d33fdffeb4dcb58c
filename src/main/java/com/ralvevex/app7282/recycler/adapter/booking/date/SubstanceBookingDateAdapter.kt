/*
 * Creates date rows from the substance layout and reports taps as positions to the supplied
 * lambda. Dates and the highlight come from the base class. A tap does not move the highlight by
 * itself; it moves only if the caller responds with selectItem.
 */
package com.ralvevex.app7282.recycler.adapter.booking.date

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app7282.R
import com.ralvevex.app7282.recycler.holder.booking.date.BaseBookingDateViewHolder
import com.ralvevex.app7282.recycler.holder.booking.date.SubstanceBookingDateViewHolder

class SubstanceBookingDateAdapter(private val onBookingDateClickListener: ((position: Int) -> Unit)) : BaseBookingDateAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingDateViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_booking_date_substance, parent, false)
        return SubstanceBookingDateViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseBookingDateViewHolder, position: Int) {
        // Runs first so the row gets its date and selected flag before the tap handler is
        // attached.
        super.onBindViewHolder(holder, position)
        holder.itemView.setOnClickListener {
            // Hands over the position captured at bind time, which the caller can pass to
            // getDateByPosition or selectItem.
            onBookingDateClickListener.invoke(position)
        }
    }
}
