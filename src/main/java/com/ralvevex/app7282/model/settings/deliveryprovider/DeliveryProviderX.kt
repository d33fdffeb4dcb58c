package com.ralvevex.app7282.model.settings.deliveryprovider

import com.ralvevex.app7282.model.shop.productdetails.price.Price

/**
 * The shipping price in the given currency; 0.0 when the provider has none for it.
 */
fun DeliveryProvider.shippingPrice(currencyId: Int): Double = shippingPrices.valueFor(currencyId)

/**
 * The order total from which shipping is free, in the given currency; 0.0 when none is set.
 */
fun DeliveryProvider.minPriceForFreeShipping(currencyId: Int): Double = minPricesForFreeShipping.valueFor(currencyId)

private fun List<Price>.valueFor(currencyId: Int): Double = firstOrNull { it.currencyId == currencyId }?.value ?: 0.0
