package com.ralvevex.app7282.recycler.adapter.shop.finalize.delivery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.settings.deliveryprovider.DeliveryProvider
import com.ralvevex.app7282.recycler.holder.shop.finalize.BaseDeliveryProviderViewHolder

/**
 * Lists the delivery providers and reports the tapped one. The first row starts out selected,
 * matching the provider the checkout preselects.
 */
class DeliveryProviderRecyclerAdapter(
    private val menuController: MenuController,
    private val onSelectDeliveryProviderListener: (DeliveryProvider) -> Unit
) : RecyclerView.Adapter<BaseDeliveryProviderViewHolder>() {

    private val providers = ArrayList<DeliveryProvider>()

    private var lastSelectedPosition = 0

    /**
     * Replaces the current providers; null leaves the list empty.
     */
    fun addAll(deliveryProviders: List<DeliveryProvider>?) {
        providers.clear()
        deliveryProviders?.let { providers.addAll(it) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseDeliveryProviderViewHolder {
        return menuController.shopTemplate.getDeliveryProviderViewHolder(LayoutInflater.from(parent.context), parent)
    }

    override fun onBindViewHolder(holder: BaseDeliveryProviderViewHolder, position: Int) {
        holder.bind(providers[position], menuController.currency, lastSelectedPosition == position)
        holder.itemView.setOnClickListener { onItemClicked(position) }
    }

    override fun getItemCount(): Int = providers.size

    private fun onItemClicked(position: Int) {
        // Redraws the old and the new row so the selection mark moves.
        notifyItemChanged(lastSelectedPosition)
        notifyItemChanged(position)
        lastSelectedPosition = position
        onSelectDeliveryProviderListener(providers[position])
    }
}
