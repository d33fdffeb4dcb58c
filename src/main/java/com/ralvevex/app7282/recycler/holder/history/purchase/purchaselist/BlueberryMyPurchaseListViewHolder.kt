/*
 * Purchase row that takes each status colour from its own colour resource and wraps the id and
 * total price in localized string templates after the base bind has run.
 */
package com.ralvevex.app7282.recycler.holder.history.purchase.purchaselist

import android.view.View
import androidx.core.content.ContextCompat
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app7282.util.formatPrice

class BlueberryMyPurchaseListViewHolder(root: View) : BaseMyPurchaseListViewHolder(root) {

    /**
     * Colours are resolved once per holder in the constructor, not on every bind.
     */
    override val statusNewColor = ContextCompat.getColor(root.context, R.color.purchase_status_new)
    override val statusInProgressColor = ContextCompat.getColor(root.context, R.color.purchase_status_in_progress)
    override val statusDeliveredColor = ContextCompat.getColor(root.context, R.color.purchase_status_delivered)
    override val statusReturnedColor = ContextCompat.getColor(root.context, R.color.purchase_status_returned)

    override fun bind(model: PurchaseModel) {
        super.bind(model)
        // The id is turned into a string and placed into the R.string.ID template.
        purchaseIdTv.text = purchaseIdTv.context.getString(R.string.ID, model.id.toString())
        // The currency and price go through formatPrice first, and the result fills the price
        // template.
        priceView.text = priceView.context.getString(R.string.PURCHASE_TOTAL_PRICE_BLUEBERRY,
                formatPrice(model.currency, model.price))
    }
}
