package com.ralvevex.app7282.model

/**
 * Something with a unit price per currency.
 */
interface Priceable {
    fun price(currencyId: Int): Double
}
