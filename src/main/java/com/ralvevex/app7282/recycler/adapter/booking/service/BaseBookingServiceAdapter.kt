/*
 * Holds the shared state of the booking-service lists: the services, the highlighted row index and
 * the row-click callback. Each subclass only inflates its own row layout and view holder in
 * onCreateViewHolder. Only selectItem and unSelectAll change the highlight, and each redraws the
 * rows it affects.
 */
package com.ralvevex.app7282.recycler.adapter.booking.service

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.model.booking.bookingservice.BookingService
import com.ralvevex.app7282.recycler.holder.booking.service.BaseBookingServiceViewHolder

abstract class BaseBookingServiceAdapter(private val onBookingServiceItemClickListener: ((bookingService: BookingService, position: Int) -> Unit))
    : RecyclerView.Adapter<BaseBookingServiceViewHolder>() {

    private val bookingServices = ArrayList<BookingService>()

    private var lastSelectedPosition = NO_SELECTED_POSITION

    override fun onBindViewHolder(holder: BaseBookingServiceViewHolder, position: Int) {
        holder.bind(bookingServices[position], lastSelectedPosition == position)

        // The callback gets the position captured at this bind, with the service read from the
        // list at click time.
        holder.itemView.setOnClickListener { _ ->
            onBookingServiceItemClickListener.invoke(bookingServices[position], position)
        }
    }

    override fun getItemCount(): Int {
        return bookingServices.size
    }

    fun setBookingServices(bookingServices: List<BookingService>) {
        this.bookingServices.clear()
        this.bookingServices.addAll(bookingServices)
        notifyDataSetChanged()
    }

    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    fun unSelectAll() {
        // Redraws the previously highlighted row so it loses its highlight, then sets the stored
        // index back to -1.
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = NO_SELECTED_POSITION
    }

    companion object {

        private const val NO_SELECTED_POSITION = -1
    }
}
