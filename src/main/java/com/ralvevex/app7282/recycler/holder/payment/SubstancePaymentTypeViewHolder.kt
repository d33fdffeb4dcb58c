/*
 * Substance-themed payment row. The selected look comes from the brand gradient held by the menu
 * controller. The unselected look uses a fixed border drawable and a fixed colour resource.
 */
package com.ralvevex.app7282.recycler.holder.payment

import android.view.View

import androidx.core.content.ContextCompat

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.settings.brandgradient.colors
import com.ralvevex.app7282.util.stylefactory.substanceButtonStrokeBg

class SubstancePaymentTypeViewHolder(itemView: View,
                                     menuController: MenuController): BasePaymentTypeViewHolder(itemView, menuController) {

    override fun selectItem() {
        val brandGradient = menuController.brandGradient
        paymentTypeBtn.background = paymentTypeBtn.resources.substanceButtonStrokeBg(brandGradient)
        // The text takes the gradient's first colour, so colors() must return at least one entry
        // or the index throws.
        paymentTypeBtn.setTextColor(brandGradient.colors()[0])
    }

    override fun unSelectItem() {
        // Resetting both the background and the text colour undoes everything that selectItem
        // changed.
        paymentTypeBtn.setBackgroundResource(R.drawable.border_item_default_substance)
        paymentTypeBtn.setTextColor(ContextCompat.getColor(paymentTypeBtn.context, R.color.substance_text_item_selected))
    }
}
