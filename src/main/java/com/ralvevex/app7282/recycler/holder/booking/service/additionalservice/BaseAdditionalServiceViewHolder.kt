/*
 * Base for the holders of additional-service list items. Each layout implements bind for one
 * AdditionalService and its selected state. The shared helpers turn prices and durations into
 * display text.
 */
package com.ralvevex.app7282.recycler.holder.booking.service.additionalservice

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.booking.AdditionalService
import com.ralvevex.app7282.model.shop.productdetails.price.Price
import com.ralvevex.app7282.util.getBookingServiceDuration
import com.ralvevex.app7282.util.getBookingServiceFormattedPrice

abstract class BaseAdditionalServiceViewHolder(protected val root: View,
                                               protected val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    abstract fun bind(additionalService: AdditionalService, isSelected: Boolean)

    /**
     * Formats with the currency from menuController, so every subclass shows prices in the menu's
     * currency.
     */
    protected fun getFormattedPrice(prices: List<Price>): String {
        return getBookingServiceFormattedPrice(menuController.currency, prices)
    }

    /**
     * Needs root.context, so the duration text can come from resources.
     */
    protected fun getFormattedDuration(duration: Int): String {
        return getBookingServiceDuration(root.context, duration)
    }
}
