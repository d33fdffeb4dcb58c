/*
 * Renders one discount line for a booking service: its title and the amount saved in the menu
 * controller's current currency.
 */
package com.ralvevex.app7282.recycler.holder.booking.confirmdiscount

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.booking.bookingservice.BookingService
import com.ralvevex.app7282.model.booking.bookingservice.calculateFinalPrices
import com.ralvevex.app7282.util.extension.android.view

class VioletBookingConfirmDiscountViewHolder(itemView: View, private val menuController: MenuController):
        RecyclerView.ViewHolder(itemView) {

    protected val nameView: TextView by view(R.id.name)
    protected val discountView: TextView by view(R.id.discount)

    fun bind(bookingService: BookingService) {
        nameView.text = bookingService.title
        val currency = menuController.currency
        // first throws if no price matches the current currency id, so every service must carry a
        // price in it. Example: an initial price of 50 and a final price of 40 show a minus sign,
        // the currency symbol and 10.
        val initialPrice = bookingService.prices.first { it.currencyId == currency.id }.value
        val finalPrice = bookingService.calculateFinalPrices().first { it.currencyId == currency.id }.value
        discountView.text = "- ${currency.symbolNative}${initialPrice.minus(finalPrice)}"
    }
}
