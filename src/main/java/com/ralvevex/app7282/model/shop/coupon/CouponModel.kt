package com.ralvevex.app7282.model.shop.coupon

/**
 * A verified coupon. applicantIds are the products or services it discounts. A non-null
 * percentDiscountAmount takes precedence over the per-currency fixed discounts.
 */
data class CouponModel(
        val type: CouponType = CouponType.DISCOUNT,
        val applicantIds: List<Int> = listOf(),
        val percentDiscountAmount: Double? = null,
        val discounts: List<Discount> = listOf()
)
