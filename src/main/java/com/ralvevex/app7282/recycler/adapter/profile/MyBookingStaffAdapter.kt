/*
 * Lists an appointment's staff in a RecyclerView. setModelList clears and refills the adapter's
 * own list, then redraws everything. Holders are built from the staff row layout named by the menu
 * controller's main template, and each row binds one AppointmentStaff.
 */
package com.ralvevex.app7282.recycler.adapter.profile

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.history.appointment.AppointmentStaff
import com.ralvevex.app7282.recycler.holder.profile.MyBookingStaffViewHolder
import com.ralvevex.app7282.util.extension.android.inflate

class MyBookingStaffAdapter(private val menuController: MenuController) : RecyclerView.Adapter<MyBookingStaffViewHolder>() {

    private val modelList = mutableListOf<AppointmentStaff>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyBookingStaffViewHolder {
        // Each staff holder also receives the menu controller along with the inflated view.
        return MyBookingStaffViewHolder(parent.inflate(menuController.mainTemplate.getMyAppointmentInfoStaffItemLayoutId()),
                menuController)
    }

    override fun onBindViewHolder(holder: MyBookingStaffViewHolder, position: Int) {
        holder.bindModel(modelList[position])
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    fun setModelList(modelList: List<AppointmentStaff>) {
        this.modelList.clear()
        this.modelList += modelList
        // notifyDataSetChanged rebinds every row, whatever actually changed, with no per-item
        // animation.
        notifyDataSetChanged()
    }
}
