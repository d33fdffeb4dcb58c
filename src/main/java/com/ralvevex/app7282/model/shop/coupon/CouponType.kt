package com.ralvevex.app7282.model.shop.coupon

import com.google.gson.annotations.SerializedName

/**
 * The server sends the type as its int code: "0" a price discount (percent or fixed amounts),
 * "1" free shipping. type() gives the same code, which feed coupons carry as a plain int.
 */
enum class CouponType(private val type: Int) {
    @SerializedName("0") DISCOUNT(0),
    @SerializedName("1") FREE_SHIPPING(1);

    fun type(): Int = type
}
