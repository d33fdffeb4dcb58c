/*
 * Formats the first price whose currency id matches the given currency, or returns an empty string
 * when none matches.
 */
package com.ralvevex.app7282.util

import com.ralvevex.app7282.model.settings.Currency
import com.ralvevex.app7282.model.shop.productdetails.price.Price

fun getBookingServiceFormattedPrice(currency: Currency, prices: List<Price>): String = prices.firstOrNull { it.currencyId == currency.id }?.let { formatPrice(currency, it.value) } ?: ""
