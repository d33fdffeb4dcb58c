/*
 * Staff list whose position 0 is an extra "any staff" row, followed by one row per staff member.
 * Adapter positions are shifted by one relative to bookingStaffs. The view type is a layout
 * resource id. It decides both which layout is inflated and which holder class wraps it, and
 * subclasses supply the theme's layouts.
 */
package com.ralvevex.app7282.recycler.adapter.booking.staff

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.recycler.holder.booking.staff.BaseBookingStaffViewHolder
import com.ralvevex.app7282.recycler.holder.booking.staff.BookingStaffAnyViewHolder
import com.ralvevex.app7282.recycler.holder.booking.staff.BookingStaffDefaultViewHolder

abstract class BaseEssentialBookingStaffAdapter(
        menuController: MenuController,
        onBookingStaffItemClickListener: (staffId: Int, position: Int) -> Unit) :
        BaseBookingStaffAdapter(menuController, onBookingStaffItemClickListener) {

    /**
     * Starts at 0, so the "any" row is highlighted before the user picks anything.
     */
    private var lastSelectedPosition: Int = BaseBookingStaffAdapter.FIRST_SELECTED_POSITION

    override fun getLastSelectedPosition(): Int {
        return lastSelectedPosition
    }

    override fun setLastSelectedPosition(lastSelectedPosition: Int) {
        this.lastSelectedPosition = lastSelectedPosition
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingStaffViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(viewType, parent, false)
        // A layout id outside these four throws instead of inflating a row no holder can bind.
        return when (viewType) {
            R.layout.item_booking_staff_any_blueberry,
            R.layout.item_booking_staff_any_violet -> BookingStaffAnyViewHolder(view, menuController)
            R.layout.item_booking_staff_blueberry,
            R.layout.item_booking_staff_violet -> BookingStaffDefaultViewHolder(view, menuController)
            else -> throw IllegalArgumentException("View type is not supported")
        }
    }

    override fun onBindViewHolder(holder: BaseBookingStaffViewHolder, position: Int) {
        val staffId: Int
        // Staff rows read bookingStaffs[position - 1], so position 3 shows bookingStaffs[2].
        if (position > BaseBookingStaffAdapter.FIRST_SELECTED_POSITION) {
            (holder as BookingStaffDefaultViewHolder).bind(bookingStaffs[position - 1],
                    getLastSelectedPosition() == position)
            staffId = bookingStaffs[position - 1].id
        } else {
            holder.bind(getLastSelectedPosition() == position)
            // The "any" row reports -1 as its staff id to the click listener.
            staffId = BaseBookingStaffAdapter.ANY_SELECTED_POSITION
        }

        holder.itemView.setOnClickListener { onBookingStaffItemClickListener.invoke(staffId, position) }
    }

    /**
     * One more than the staff count, for the leading "any" row; an empty staff list still shows
     * that row.
     */
    override fun getItemCount() = bookingStaffs.size + 1

    override fun getItemViewType(position: Int): Int {
        // Position 0 gets the "any" layout and all other positions get the regular layout; the
        // layout ids double as view types.
        return if (position == FIRST_SELECTED_POSITION) R.layout.item_booking_staff_any_violet else R.layout.item_booking_staff_violet
    }
}
