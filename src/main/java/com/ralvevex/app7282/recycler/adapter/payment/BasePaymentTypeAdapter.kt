/*
 * Provides a shared single-choice list of PaymentProvider entries, with subclasses supplying only
 * onCreateViewHolder. Tapping a row, or calling selectFirstItem, marks that row as selected,
 * redraws it and the previously selected row, and passes the provider's type value to
 * onPaymentTypeClickListener.
 */
package com.ralvevex.app7282.recycler.adapter.payment

import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.shop.purchase.PaymentProvider
import com.ralvevex.app7282.recycler.holder.payment.BasePaymentTypeViewHolder

abstract class BasePaymentTypeAdapter(
    protected val menuController: MenuController,
    protected val onPaymentTypeClickListener: (Int) -> Unit
) : RecyclerView.Adapter<BasePaymentTypeViewHolder>() {

    companion object {
        private const val NO_SELECTED_POSITION = 0
    }

    private val loginTypes: MutableList<PaymentProvider> = mutableListOf()

    /**
     * Starts at 0, so the first row binds as selected even before any click.
     */
    private var lastSelectedPosition: Int = NO_SELECTED_POSITION

    override fun onBindViewHolder(holder: BasePaymentTypeViewHolder, position: Int) {
        holder.bind(loginTypes[position], lastSelectedPosition == position)
        holder.itemView.setOnClickListener { onItemClicked(position) }
    }

    override fun getItemCount(): Int {
        return loginTypes.size
    }

    fun addAll(loginTypes: List<PaymentProvider>) {
        this.loginTypes.clear()
        this.loginTypes += loginTypes
        notifyDataSetChanged()
    }

    fun selectFirstItem() {
        if (loginTypes.isNotEmpty()) {
            onItemClicked(0)
        }
    }

    private fun onItemClicked(position: Int) {
        selectItem(position)
        onPaymentTypeClickListener.invoke(loginTypes[position].type.value())
    }

    /**
     * Both the new and the old row are redrawn before the index moves; for example, with 0
     * selected, clicking 2 notifies 2 and 0, then stores 2.
     */
    private fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }
}
