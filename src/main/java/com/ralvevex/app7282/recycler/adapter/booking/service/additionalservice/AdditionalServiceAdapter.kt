/*
 * Shows the booking's additional services as a list where each row can be toggled on and off, and
 * reports every toggle to the caller. Two parallel lists hold the data: the services and a Boolean
 * flag per service, kept the same length by every method that rewrites them. Rows come from the
 * menu controller's booking template, so this adapter owns only data and selection state.
 */
package com.ralvevex.app7282.recycler.adapter.booking.service.additionalservice

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.booking.AdditionalService
import com.ralvevex.app7282.recycler.holder.booking.service.additionalservice.BaseAdditionalServiceViewHolder

class AdditionalServiceAdapter(
        private val menuController: MenuController,
        private val onAdditionalServiceItemClickListener: (serviceId: Int, isAdd: Boolean) -> Unit) :
        RecyclerView.Adapter<BaseAdditionalServiceViewHolder>() {

    private val additionalServices: MutableList<AdditionalService> = mutableListOf()
    /**
     * Index i holds whether additionalServices[i] is currently selected; the lists are kept the
     * same length.
     */
    private val selectedItems: MutableList<Boolean> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAdditionalServiceViewHolder {
        // The viewType is ignored, so every row uses the holder the current template supplies.
        return menuController.bookingTemplate.getAdditionalServiceViewHolder(parent, menuController)
    }

    override fun onBindViewHolder(holder: BaseAdditionalServiceViewHolder, position: Int) {
        holder.bind(additionalServices[position], selectedItems[position])
        holder.itemView.setOnClickListener {
            // A click flips only this row's flag, redraws it, then passes the service id and the
            // new flag (true means added) to the listener.
            selectedItems[position] = selectedItems[position].not()
            notifyItemChanged(position)
            onAdditionalServiceItemClickListener.invoke(additionalServices[position].id, selectedItems[position])
        }
    }

    override fun getItemCount() = additionalServices.size

    /**
     * Replaces the whole list and resets every selection flag to false.
     */
    fun setAdditionalServices(additionalServices: List<AdditionalService>) {
        this.additionalServices.clear()
        this.additionalServices.addAll(additionalServices)

        selectedItems.clear()
        for (service in this.additionalServices) {
            selectedItems.add(false)
        }

        notifyDataSetChanged()
    }

    /**
     * Keeps the services but deselects all of them.
     */
    fun unSelectAll() {
        selectedItems.clear()
        for (service in additionalServices) {
            selectedItems.add(false)
        }
        notifyDataSetChanged()
    }
}
