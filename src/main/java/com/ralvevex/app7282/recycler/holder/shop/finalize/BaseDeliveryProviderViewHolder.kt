/*
 * Renders one delivery provider row. `bind` first runs one of two empty hooks, depending on
 * whether the row is selected. It then stores the provider and writes two things into the row's
 * text views: the provider name, and the shipping price for the currency's id, formatted with that
 * currency. Subclasses override the hooks to change how a selected row looks.
 */
package com.ralvevex.app7282.recycler.holder.shop.finalize

import android.view.View
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.settings.Currency
import com.ralvevex.app7282.model.settings.deliveryprovider.DeliveryProvider
import com.ralvevex.app7282.model.settings.deliveryprovider.shippingPrice
import com.ralvevex.app7282.util.formatPrice

open class BaseDeliveryProviderViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

    protected val deliveryNameTv: TextView = rootView.findViewById(R.id.delivery_name)

    private val deliveryPriceTv: TextView = rootView.findViewById(R.id.deliveryPriceTv)
    private var deliveryProvider: DeliveryProvider? = null

    @CallSuper
    fun bind(provider: DeliveryProvider, currency: Currency, isSelected: Boolean) = with(itemView) {
        // The hook runs on every bind, so a recycled holder always has its selection look reset,
        // whatever state it showed before.
        if (isSelected) selectItem() else unSelectItem()
        this@BaseDeliveryProviderViewHolder.deliveryProvider = provider
        deliveryNameTv.text = provider.name
        deliveryPriceTv.text = formatPrice(currency, provider.shippingPrice(currency.id))
    }

    protected open fun selectItem() {}

    protected open fun unSelectItem() {}
}
