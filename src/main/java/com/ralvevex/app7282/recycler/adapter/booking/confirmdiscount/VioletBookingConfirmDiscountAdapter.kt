/*
 * Shows a read-only list of booking services in the violet discount-confirmation layout. Each row
 * is bound by a holder that also receives menuController. There is no click handling here. setData
 * swaps the full list and redraws every row.
 */
package com.ralvevex.app7282.recycler.adapter.booking.confirmdiscount

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.booking.bookingservice.BookingService
import com.ralvevex.app7282.recycler.holder.booking.confirmdiscount.VioletBookingConfirmDiscountViewHolder

class VioletBookingConfirmDiscountAdapter(private val menuController: MenuController) : RecyclerView.Adapter<VioletBookingConfirmDiscountViewHolder>() {

    /**
     * Owned copy of the services; the caller's list is copied in, so later changes to it do not
     * show until setData runs again.
     */
    private val bookingServices = mutableListOf<BookingService>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VioletBookingConfirmDiscountViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_booking_confirm_discount_violet, parent, false)
        return VioletBookingConfirmDiscountViewHolder(view, menuController)
    }

    override fun onBindViewHolder(holder: VioletBookingConfirmDiscountViewHolder, position: Int) {
        holder.bind(bookingServices.get(position))
    }

    override fun getItemCount(): Int = bookingServices.size

    fun setData(bookingServices: List<BookingService>) {
        // run makes the list the receiver, so clear and addAll act on the field and not on the
        // parameter of the same name.
        this.bookingServices.run {
            clear()
            addAll(bookingServices)
        }
        notifyDataSetChanged()
    }
}
