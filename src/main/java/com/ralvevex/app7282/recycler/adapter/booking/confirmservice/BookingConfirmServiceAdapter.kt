/*
 * Lists the services of one calendar item for confirmation, pairing each service with the time at
 * the same index. The template in menuController creates the view holder, so layout and holder
 * type vary with it. setData must run before the adapter is asked for its count, because the
 * lateinit item is unset until then.
 */
package com.ralvevex.app7282.recycler.adapter.booking.confirmservice

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.booking.CalendarItem
import com.ralvevex.app7282.recycler.holder.booking.confirmservice.BaseBookingConfirmServiceViewHolder

class BookingConfirmServiceAdapter(private val menuController: MenuController) :
        RecyclerView.Adapter<BaseBookingConfirmServiceViewHolder>() {

    /**
     * Reading this before setData throws UninitializedPropertyAccessException, and getItemCount
     * reads it.
     */
    private lateinit var calendarItem: CalendarItem

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingConfirmServiceViewHolder =
            menuController.bookingTemplate.getConfirmServiceViewHolder(parent, menuController)

    override fun onBindViewHolder(holder: BaseBookingConfirmServiceViewHolder, position: Int) {
        val service = calendarItem.services.get(position)
        // times is indexed in step with services, so it needs at least as many entries as
        // services. For example, with three services the times list must cover indexes 0 to 2.
        holder.bind(service, calendarItem.times.get(position))
    }

    override fun getItemCount(): Int = calendarItem.services.size

    fun setData(calendarItem: CalendarItem) {
        this.calendarItem = calendarItem
        notifyDataSetChanged()
    }
}
