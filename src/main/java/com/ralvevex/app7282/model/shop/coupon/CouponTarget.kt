package com.ralvevex.app7282.model.shop.coupon

/**
 * What a coupon applies to, by the int code feed coupons carry. Other codes (coupons for chosen
 * products or services) have no label of their own.
 */
enum class CouponTarget(private val type: Int) {
    WHOLE_SHOP(0),
    ALL_SERVICES(1);

    fun type(): Int = type
}
