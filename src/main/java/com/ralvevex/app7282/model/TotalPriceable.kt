package com.ralvevex.app7282.model

/**
 * Something whose price for everything it holds (quantity and extras) can be told per currency.
 */
interface TotalPriceable {
    fun totalPrice(currencyId: Int): Double
}
