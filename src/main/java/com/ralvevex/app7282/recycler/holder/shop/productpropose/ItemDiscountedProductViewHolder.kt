/*
 * Fills a discounted-product row with the product name and the amount saved, formatted in the
 * currency the caller passes in.
 */
package com.ralvevex.app7282.recycler.holder.shop.productpropose

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.settings.Currency
import com.ralvevex.app7282.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.formatDiscountedPrice

class ItemDiscountedProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val discountedProductNameTv: TextView by view(R.id.discounted_product_name_tv)
    private val discountedValueTv: TextView by view(R.id.discounted_value_tv)

    fun bind(productModel: DiscountedProductModel, currency: Currency) {
        productModel.apply {
            discountedProductNameTv.text = name
            // The saving is the old price minus the new price: an old price of 25 and a new price
            // of 20 show 5. A new price above the old one gives a negative value.
            val discountedValue = oldPrice - newPrice
            discountedValueTv.text = formatDiscountedPrice(currency, discountedValue)
        }
    }
}
