/*
 * Extends the product row with a second price view that shows priceWithDiscount struck through
 * when it differs from the regular price.
 */
package com.ralvevex.app7282.recycler.holder.history.purchase.purchaseinfoproduct

import android.graphics.Paint
import android.view.View
import android.widget.TextView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.history.PurchaseAppProduct
import com.ralvevex.app7282.util.extension.android.setVisible

class SubstanceMyPurchaseInfoProductViewHolder(root: View, menuController: MenuController) :
    BaseMyPurchaseInfoProductViewHolder(root, menuController) {

    private val productPriceWithDiscount = root.findViewById<TextView>(R.id.product_price_with_discount)

    override fun initContent(model: PurchaseAppProduct) {
        super.initContent(model)
        // The discounted price appears only when it differs from the regular price; equal prices
        // hide the view.
        if (model.price != model.priceWithDiscount) {
            productPriceWithDiscount.setVisible(true)
            // Written with toString, so this text carries no currency formatting, unlike the price
            // set by the base class through formatPrice.
            productPriceWithDiscount.text = model.priceWithDiscount.toString()
            // The flag is OR'd into the existing paint flags and never cleared, which leaves any
            // earlier flags intact.
            productPriceWithDiscount.paintFlags = productPriceWithDiscount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            productPriceWithDiscount.setVisible(false)
        }
    }
}
