package com.ralvevex.app7282.model.shop.productdetails.component

import com.ralvevex.app7282.model.shop.productdetails.price.Price

private fun Component.priceFor(currencyId: Int): Price? = prices.firstOrNull { it.currencyId == currencyId }

/**
 * Whether this component may be given for free in the currency (set by the server).
 */
fun Component.isFree(currencyId: Int): Boolean = priceFor(currencyId)?.isFree ?: false

/**
 * Whether this component is currently offered for free, i.e. it may be free and free units are
 * still left on the product (see setIsFree).
 */
fun Component.freeStatus(currencyId: Int): Boolean = priceFor(currencyId)?.freeStatus ?: false

/**
 * Marks the component as currently free or not; a component that may never be free stays paid.
 */
fun Component.setIsFree(isFree: Boolean, currencyId: Int) {
    priceFor(currencyId)?.let { it.freeStatus = isFree && it.isFree }
}

fun Component.totalQuantity(): Int = selectedFreeCount + selectedNotFreeCount

/**
 * Price of the paid units only, e.g. 2 free and 3 paid units at 1.5 give 4.5.
 */
fun Component.totalPrice(currencyId: Int): Double = price(currencyId) * selectedNotFreeCount

fun Component.clearNumberOfFree() {
    selectedFreeCount = 0
}

fun Component.clearNumberOfNonFree() {
    selectedNotFreeCount = 0
}

fun Component.productPicture(): String? = files.firstOrNull()?.imageName
