/*
 * Picks one price value for a currency from a list of prices.
 */
package com.ralvevex.app7282.model.tool

import com.ralvevex.app7282.model.shop.productdetails.price.Price

object ShopPriceExtractor {

    /**
     * An empty list gives 0.0, and an id of -1 or an id with no match gives the first price.
     */
    fun extract(prices: List<Price>, currencyId: Int): Double {
        if (prices.isEmpty()) {
            return 0.0
        }
        if (currencyId == -1) {
            return prices.first().value
        }
        return prices.firstOrNull { it.currencyId == currencyId }?.value
                ?: prices.first().value
    }
}
