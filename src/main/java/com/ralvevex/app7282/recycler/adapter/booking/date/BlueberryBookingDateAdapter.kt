/*
 * Creates date rows from the blueberry layout on top of the shared date list and selection logic.
 * Each holder receives menuController. No click listener is attached here.
 */
package com.ralvevex.app7282.recycler.adapter.booking.date

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.recycler.holder.booking.date.BaseBookingDateViewHolder
import com.ralvevex.app7282.recycler.holder.booking.date.BlueberryBookingDateViewHolder

class BlueberryBookingDateAdapter(private val menuController: MenuController) : BaseBookingDateAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingDateViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_booking_date_blueberry, parent, false)
        // Binding and selection are inherited unchanged, because only view creation is overridden.
        return BlueberryBookingDateViewHolder(view, menuController)
    }
}
