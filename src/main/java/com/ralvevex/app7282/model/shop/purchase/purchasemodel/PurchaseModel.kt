package com.ralvevex.app7282.model.shop.purchase.purchasemodel

import com.ralvevex.app7282.model.history.PurchaseAppProduct
import com.ralvevex.app7282.model.settings.Currency
import org.joda.time.LocalDateTime

/**
 * A past purchase of the client. status: 0 new, 1 in progress, 2 delivered, 3 returned. price is
 * the total paid; shipmentPrice and discountAmount are its shipping and coupon parts, all in
 * currency.
 */
data class PurchaseModel(
        val id: Int,
        val orderedDate: LocalDateTime,
        val status: Int,
        val currency: Currency,
        val price: Double,
        val shipmentPrice: Double,
        val discountAmount: Double,
        val products: List<PurchaseAppProduct>
)
