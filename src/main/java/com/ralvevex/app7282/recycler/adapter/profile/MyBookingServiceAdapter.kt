/*
 * Shows an appointment's services as a RecyclerView list. setModelList replaces the adapter's own
 * copy and triggers a full rebind, and onCreateViewHolder inflates the row layout chosen by the
 * menu controller's main template. Each bind passes one AppointmentService to its holder.
 */
package com.ralvevex.app7282.recycler.adapter.profile

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.history.appointment.AppointmentService
import com.ralvevex.app7282.recycler.holder.profile.MyBookingServiceViewHolder
import com.ralvevex.app7282.util.extension.android.inflate

class MyBookingServiceAdapter(private val menuController: MenuController) : RecyclerView.Adapter<MyBookingServiceViewHolder>() {

    private val modelList = mutableListOf<AppointmentService>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyBookingServiceViewHolder {
        // The layout id is read from the template at the moment each holder is created.
        return MyBookingServiceViewHolder(parent.inflate(menuController.mainTemplate.getMyAppointmentInfoServiceItemLayoutId()))
    }

    override fun onBindViewHolder(holder: MyBookingServiceViewHolder, position: Int) {
        holder.bindModel(modelList[position])
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    fun setModelList(modelList: List<AppointmentService>) {
        this.modelList.clear()
        // Entries are added to the adapter's own list, so later changes to the passed list show
        // only after the next call.
        this.modelList += modelList
        notifyDataSetChanged()
    }
}
