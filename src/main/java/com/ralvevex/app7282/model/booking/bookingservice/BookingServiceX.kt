package com.ralvevex.app7282.model.booking.bookingservice

import com.ralvevex.app7282.model.shop.productdetails.price.Price

fun BookingService.isDiscounted(): Boolean = !couponDiscounts.isNullOrEmpty()

/**
 * Each price less the coupon discount in its currency; a currency without a discount keeps its
 * price. For example, 50.0 with a discount of 10.0 gives 40.0.
 */
fun BookingService.calculateFinalPrices(): List<Price> = prices.map { price ->
    val discount = couponDiscounts?.find { it.currencyId == price.currencyId }?.value ?: 0.0
    price.copy(value = price.value - discount)
}

/**
 * The discount as a percent of the price, keyed by currency id. For example, 10.0 off 40.0 gives
 * 25.0.
 */
fun BookingService.calculateDiscountPercent(): Map<Int, Double> = prices.associate { price ->
    val discount = couponDiscounts?.find { it.currencyId == price.currencyId }?.value ?: 0.0
    price.currencyId to discount / price.value * 100
}
