/*
 * Keeps an in-memory list of appointments for a RecyclerView. Callers can replace the list, append
 * a page to it, or mark one entry as cancelled. View holders come from the menu controller's
 * mainTemplate. Each bind passes the appointment together with its position. Every change to the
 * list is followed by the matching notify call, which keeps the RecyclerView in step with it.
 */
package com.ralvevex.app7282.recycler.adapter.history

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app7282.model.history.appointment.appointmentmodel.setStatusCancelled
import com.ralvevex.app7282.recycler.holder.history.appointment.BaseMyAppointmentListViewHolder

class MyAppointmentListAdapter(
    private val menuController: MenuController) : RecyclerView.Adapter<BaseMyAppointmentListViewHolder>() {

    /**
     * Backing list for the adapter. Its indices are the adapter positions that bind and
     * declineAppointment receive.
     */
    private val appointments = ArrayList<AppointmentModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMyAppointmentListViewHolder {
        return menuController.mainTemplate
                .createMyAppointmentListAdapterViewHolder(parent, menuController)
    }

    override fun onBindViewHolder(holder: BaseMyAppointmentListViewHolder, position: Int) {
        // The position passed with the model is the appointment's index in this list at bind time.
        with(appointments[position]) {
            holder.bind(this, position)
        }
    }

    override fun getItemCount() = appointments.size

    /**
     * Cancels the entry in place and redraws only that row. A position outside the list is ignored
     * instead of throwing; for example, 5 in a list of 5 does nothing.
     */
    fun declineAppointment(appointmentPosition: Int) {
        val itemsSize = appointments.size
        if(appointmentPosition in 0 until itemsSize) {
            appointments[appointmentPosition].apply {
                setStatusCancelled()
                notifyItemChanged(appointmentPosition)
            }
        }
    }

    /**
     * Without pagination, this replaces everything and redraws all rows. With pagination, it
     * appends the page and reports only the new range. An empty page reports a zero-length range.
     */
    fun updateAppointments(modelList: List<AppointmentModel>, isPagination: Boolean)  {
        with(appointments) {
            if(!isPagination) {
                clear()
                addAll(modelList)
                notifyDataSetChanged()
            } else {
                addAll(modelList)
                // size is read after addAll. With 20 existing items and a page of 10, size is 30,
                // so the insert starts at 30 - 10 = 20 with count 10.
                notifyItemRangeInserted(size - modelList.size, modelList.size)
            }
        }
    }
}
