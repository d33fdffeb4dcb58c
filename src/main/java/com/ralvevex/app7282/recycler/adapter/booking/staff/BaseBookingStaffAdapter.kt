/*
 * Common base for the booking staff lists. It holds the staff and the selection callback, and it
 * moves the single highlighted row, leaving subclasses to choose the layouts and where the
 * selected position is stored.
 */
package com.ralvevex.app7282.recycler.adapter.booking.staff

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.booking.Staff
import com.ralvevex.app7282.recycler.holder.booking.staff.BaseBookingStaffViewHolder

abstract class BaseBookingStaffAdapter(
        protected val menuController: MenuController,
        protected val onBookingStaffItemClickListener: (staffId: Int, position: Int) -> Unit) :
        RecyclerView.Adapter<BaseBookingStaffViewHolder>() {

    companion object {
        /**
         * Staff id reported when the "any" row is chosen. It is also the initial position when
         * nothing is selected.
         */
        const val ANY_SELECTED_POSITION = -1
        const val FIRST_SELECTED_POSITION = 0
    }

    protected val bookingStaffs = mutableListOf<Staff>()

    fun setBookingStaffs(bookingStaffs: List<Staff>) {
        this.bookingStaffs.clear()
        this.bookingStaffs.addAll(bookingStaffs)

        notifyDataSetChanged()
    }

    protected abstract fun getLastSelectedPosition(): Int
    protected abstract fun setLastSelectedPosition(position: Int)

    /**
     * Redraws both the newly chosen row and the previous one, so the old highlight clears, before
     * recording the new position. The previous position has to be read before it is overwritten.
     */
    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(getLastSelectedPosition())
        setLastSelectedPosition(position)
    }
}
