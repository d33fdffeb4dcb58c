package com.ralvevex.app7282.model.history

import com.ralvevex.app7282.model.settings.Currency

/**
 * A product line of a past purchase, with the components bought with it. price is the unit price
 * before the discount, in the purchase's currency.
 */
data class PurchaseAppProduct(
        val name: String,
        val imageName: String?,
        val amount: Int,
        val price: Double,
        val priceWithDiscount: Double,
        val currency: Currency,
        val productComponents: List<PurchaseAppProduct>?
)
