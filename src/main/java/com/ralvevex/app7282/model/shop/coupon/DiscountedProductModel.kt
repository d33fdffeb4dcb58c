package com.ralvevex.app7282.model.shop.coupon

/**
 * A cart line after a coupon: its total before (oldPrice) and after (newPrice) the discount.
 */
data class DiscountedProductModel(val name: String, val newPrice: Double, val oldPrice: Double)
