/*
 * Payment-type list for bookings: selection and binding come from BasePaymentTypeAdapter, and the
 * MenuController's booking template builds each row's holder.
 */
package com.ralvevex.app7282.recycler.adapter.payment

import android.view.ViewGroup
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.recycler.holder.payment.BasePaymentTypeViewHolder

class BookingPaymentTypeAdapter(
    menuController: MenuController,
    onPaymentTypeClickListener: (Int) -> Unit
) : BasePaymentTypeAdapter(menuController, onPaymentTypeClickListener) {

    /**
     * The second parameter is the view type, and it is not passed on.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): BasePaymentTypeViewHolder {
        return menuController.bookingTemplate.getPaymentTypeViewHolder(viewGroup, menuController)
    }
}
