/*
 * Base for product list rows. It exposes the menu controller to subclasses and, in `bind`, shows
 * or hides a discount badge. `CallSuper` requires overriding binds to call this, so the badge is
 * refreshed on every bind. The discount is taken from the product's first dimension when it has
 * any dimension. Otherwise it comes from the product itself. Whenever no discount applies, the
 * badge is hidden.
 */
package com.ralvevex.app7282.recycler.holder.shop.productlist

import android.view.View
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7282.util.extension.android.setVisible

abstract class BaseProductListViewHolder(itemView: View,
                                         val menuController: MenuController) :
        RecyclerView.ViewHolder(itemView) {

    private val discountBadgeView: TextView = itemView.findViewById(R.id.discountBadgeView)

    @CallSuper
    open fun bind(model: ProductModel) {
        showDiscountBadgeIfNeed(model, discountBadgeView)
    }

    private fun showDiscountBadgeIfNeed(model: ProductModel, discountBadgeView: TextView) {
        if (model.hasAnyDimension) {
            // If the dimension list is null or empty here, the badge is hidden even when the
            // product itself is discounted.
            val dimension = model.dimensions?.firstOrNull()
            if (dimension != null && dimension.isDiscounted) {
                // The discount is converted with toInt before it fills the badge text.
                showDiscountView(dimension.discount.toInt(), discountBadgeView)
            } else {
                discountBadgeView.setVisible(false)
            }
        } else {
            if (model.isDiscounted) {
                showDiscountView(model.discount.toInt(), discountBadgeView)
            } else {
                discountBadgeView.setVisible(false)
            }
        }
    }

    private fun showDiscountView(discount: Int, discountBadgeView: TextView) {
        discountBadgeView.setVisible(true)
        // The badge text is the placeholder string filled with the integer discount.
        discountBadgeView.text = discountBadgeView.context.getString(R.string.DISCOUNT_BADGE_PLACEHOLDER, discount)
    }
}
