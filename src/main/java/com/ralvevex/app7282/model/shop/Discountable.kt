package com.ralvevex.app7282.model.shop

/**
 * Something sold with an optional percent discount; discountedPrice equals the plain price when
 * isDiscount() is false.
 */
interface Discountable {

    fun isDiscount(): Boolean

    fun discountedPrice(currencyId: Int): Double
}

/**
 * A price lowered by a percent discount, e.g. 40.0 at 25 gives 30.0.
 */
internal fun applyPercentDiscount(price: Double, discountPercent: Double): Double {
    return price - price * discountPercent / 100
}
