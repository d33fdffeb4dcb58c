/*
 * Staff list with the "any" row that uses the violet layouts.
 */
package com.ralvevex.app7282.recycler.adapter.booking.staff

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController

class VioletBookingStaffAdapter(
        menuController: MenuController,
        onBookingStaffItemClickListener: (staffId: Int, position: Int) -> Unit) :
        BaseEssentialBookingStaffAdapter(menuController, onBookingStaffItemClickListener) {

    override fun getItemViewType(position: Int): Int {
        // This is the same choice as the inherited default, so this subclass stays violet even if
        // the base changes.
        return if (position == FIRST_SELECTED_POSITION) R.layout.item_booking_staff_any_violet else R.layout.item_booking_staff_violet
    }
}
