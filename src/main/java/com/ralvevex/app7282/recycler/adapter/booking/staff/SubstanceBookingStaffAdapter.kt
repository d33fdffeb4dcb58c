/*
 * Staff list without an "any" row, where adapter positions map directly onto bookingStaffs. Every
 * row uses one layout and holder. Selection starts empty, so no row is highlighted until
 * selectItem is called.
 */
package com.ralvevex.app7282.recycler.adapter.booking.staff

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.recycler.holder.booking.staff.BaseBookingStaffViewHolder
import com.ralvevex.app7282.recycler.holder.booking.staff.BookingStaffDefaultViewHolder

class SubstanceBookingStaffAdapter(
        menuController: MenuController,
        onBookingStaffItemClickListener: (staffId: Int, position: Int) -> Unit) :
        BaseBookingStaffAdapter(menuController, onBookingStaffItemClickListener) {

    /**
     * -1 matches no row, so nothing is highlighted at first.
     */
    private var lastSelectedPosition = BaseBookingStaffAdapter.ANY_SELECTED_POSITION

    override fun getLastSelectedPosition(): Int {
        return lastSelectedPosition
    }

    override fun setLastSelectedPosition(lastSelectedPosition: Int) {
        this.lastSelectedPosition = lastSelectedPosition
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingStaffViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_booking_staff_substance, parent, false)

        return BookingStaffDefaultViewHolder(view, menuController)
    }

    override fun onBindViewHolder(holder: BaseBookingStaffViewHolder, position: Int) {
        (holder as BookingStaffDefaultViewHolder).bind(bookingStaffs[position],
                    getLastSelectedPosition() == position)

        // Reports the id of the staff member at this position, together with the position.
        holder.itemView.setOnClickListener { onBookingStaffItemClickListener.invoke(bookingStaffs[position].id, position) }
    }

    override fun getItemCount() = bookingStaffs.size
}
