/*
 * Turns prices into display strings that start with the currency's native symbol and always show
 * two decimals with half-up rounding. The overloads read the amount for the currency's id from a
 * Priceable, Discountable or TotalPriceable. They return an empty string when the currency is
 * null, and the Discountable overload also does so when the item is null.
 */
package com.ralvevex.app7282.util

import com.ralvevex.app7282.model.Priceable
import com.ralvevex.app7282.model.TotalPriceable
import com.ralvevex.app7282.model.settings.Currency
import com.ralvevex.app7282.model.shop.Discountable
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * For example, 0.125 formats as 0.13 and 3 as 3.00. There is no grouping, so 1234.5 gives 1234.50,
 * and the decimal separator follows the default locale.
 */
private val PRICE_FORMAT = DecimalFormat("0.00").apply { roundingMode = RoundingMode.HALF_UP }

fun formatPrice(currency: Currency, priceable: Priceable): String {
    return if (isCurrencyValid(currency)) getFormattedPrice(currency, priceable.price(currency.id)) else ""
}

fun formatPrice(currency: Currency, discountable: Discountable?): String {
    return if (isCurrencyValid(currency) && discountable != null)
        getFormattedPrice(currency, discountable.discountedPrice(currency.id)) else ""
}

fun formatPrice(currency: Currency, discountable: TotalPriceable): String {
    return if (isCurrencyValid(currency)) getFormattedPrice(currency, discountable.totalPrice(currency.id)) else ""
}

fun formatPrice(currency: Currency, price: Double): String {
    return if (isCurrencyValid(currency)) getFormattedPrice(currency, price) else ""
}

@JvmName("formatPriceIn")
fun Currency.formatPrice(price: Double): String = formatPrice(this, price)

fun formatDiscountedPrice(currency: Currency, price: Double): String {
    return if (isCurrencyValid(currency)) getFormattedDiscountedPrice(currency, price) else ""
}

private fun getFormattedPrice(currency: Currency, price: Double): String {
    return "${currency.symbolNative}${PRICE_FORMAT.format(price)}"
}

private fun getFormattedDiscountedPrice(currency: Currency, price: Double): String {
    // Unlike getFormattedPrice, this adds a leading minus and a space after the symbol, e.g. "- $
    // 5.00".
    return "- ${currency.symbolNative} ${PRICE_FORMAT.format(price)}"
}

private fun isCurrencyValid(currency: Currency?): Boolean {
    return currency != null
}
