/*
 * Payment-type list for the shop: it reuses BasePaymentTypeAdapter's selection logic and has the
 * MenuController's shop template create each row's holder.
 */
package com.ralvevex.app7282.recycler.adapter.payment

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.recycler.holder.payment.BasePaymentTypeViewHolder

class ShopPaymentTypeAdapter(
    menuController: MenuController,
    onPaymentTypeClickListener: (Int) -> Unit
) : BasePaymentTypeAdapter(menuController, onPaymentTypeClickListener) {

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): BasePaymentTypeViewHolder {
        val shopTemplate = menuController.shopTemplate
        // An inflater is built from the parent's context and handed to the template together with
        // the parent.
        val inflater = LayoutInflater.from(viewGroup.context)
        return shopTemplate.createPaymentTypeViewHolder(inflater, viewGroup, menuController)
    }
}
