/*
 * A dimension counts as out of stock once its quantity is zero or below.
 */
package com.ralvevex.app7282.model.shop.productdetails.dimension

fun Dimension.isOutOfStock(): Boolean = quantityValue <= 0
