package com.ralvevex.app7282.model.shop.coupon

/**
 * A coupon shown in the news feed. type and target hold the CouponType and CouponTarget codes;
 * a non-empty percentDiscountAmount wins over the per-currency discounts.
 */
data class CouponFeed(
        val couponCode: String? = null,
        val description: String? = null,
        val imageName: String? = null,
        val type: Int = 0,
        val target: Int = 0,
        val percentDiscountAmount: String? = null,
        val discounts: List<Discount> = listOf()
)
