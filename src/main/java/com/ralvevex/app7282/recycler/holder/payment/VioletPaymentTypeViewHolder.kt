/*
 * Violet-themed payment row. It shows selection only by swapping the left compound drawable
 * between a selected icon and an unselected icon. It leaves the background and the text colour
 * untouched.
 */
package com.ralvevex.app7282.recycler.holder.payment

import android.view.View

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController

class VioletPaymentTypeViewHolder(itemView: View,
                                  menuController: MenuController): BasePaymentTypeViewHolder(itemView, menuController) {

    override fun selectItem() {
        paymentTypeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_payment_method_selected_violet, 0, 0, 0)
    }

    override fun unSelectItem() {
        paymentTypeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_payment_method_unselected_violet, 0, 0, 0)
    }
}
