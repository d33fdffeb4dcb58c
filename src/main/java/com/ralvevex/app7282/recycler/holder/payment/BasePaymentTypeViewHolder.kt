/*
 * Base row holder for a list of payment providers: bind puts the provider name on the shared
 * button, then calls selectItem or unSelectItem so that a subclass can restyle that button for the
 * selection state.
 */
package com.ralvevex.app7282.recycler.holder.payment

import android.view.View
import android.widget.Button

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.shop.purchase.PaymentProvider

abstract class BasePaymentTypeViewHolder(itemView: View,
                                         protected val menuController: MenuController): RecyclerView.ViewHolder(itemView) {

    protected val paymentTypeBtn = itemView.findViewById<Button>(R.id.payment_type_btn)

    @CallSuper
    open fun bind(paymentProvider: PaymentProvider, isSelected: Boolean) {
        paymentTypeBtn.text = paymentProvider.name
        // Exactly one hook runs per bind, so each subclass hook has to undo what the other one
        // set.
        if (isSelected) selectItem() else unSelectItem()
    }

    abstract fun selectItem()

    abstract fun unSelectItem()
}
