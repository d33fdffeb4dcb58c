package com.ralvevex.app7282.model.shop.coupon

/**
 * A fixed discount amount in one currency.
 */
data class Discount(val currencyId: Int, val value: Double)
