/*
 * Adds a discount badge to the base proposed-product row. After the common bind, the discount
 * comes from the product's lowest-price dimension in the current currency when the product has
 * dimensions, and from the product itself otherwise. The badge is hidden when there is no
 * discount.
 */
package com.ralvevex.app7282.recycler.holder.shop.productpropose

import android.view.View
import android.widget.TextView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.shop.productdetails.additionalproduct.AdditionalProduct
import com.ralvevex.app7282.model.shop.productdetails.baseproductmodel.lowestPriceDimension
import com.ralvevex.app7282.util.extension.android.setVisible

class VioletProposeProductViewHolder(itemView: View, val menuController: MenuController) : BaseProposeProductViewHolder(itemView, menuController) {

    override fun bind(model: AdditionalProduct) {
        super.bind(model)
        // Every branch sets the badge's visibility explicitly, because a recycled holder would
        // otherwise keep the badge from a previous product.
        if (model.hasAnyDimension) {
            // When no dimension matches the currency, this is null, and the elvis branch hides the
            // badge.
            val dimension = model.lowestPriceDimension(menuController.currency.id)
            dimension?.let {
                // toInt drops the fraction, so a discount of 12.9 shows as 12.
                if (dimension.isDiscounted) showDiscountView(dimension.discount.toInt(), itemView.findViewById(R.id.discountBadgeView))
                else itemView.findViewById<TextView>(R.id.discountBadgeView).setVisible(false)
            }
                    ?: itemView.findViewById<TextView>(R.id.discountBadgeView).setVisible(false)
        } else {
            if (model.isDiscounted) showDiscountView(model.discount.toInt(), itemView.findViewById(R.id.discountBadgeView))
            else itemView.findViewById<TextView>(R.id.discountBadgeView).setVisible(false)
        }
    }

    private fun showDiscountView(discount: Int, discountBadgeView: TextView) {
        discountBadgeView.setVisible(true)
        // The whole-number discount fills the placeholder string's format argument.
        discountBadgeView.text = discountBadgeView.context.getString(R.string.DISCOUNT_BADGE_PLACEHOLDER, discount)
    }
}
