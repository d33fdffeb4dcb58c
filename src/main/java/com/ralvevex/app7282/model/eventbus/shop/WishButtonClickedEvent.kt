/*
 * Carries the ProductModel involved as its only read-only data-class property.
 */
package com.ralvevex.app7282.model.eventbus.shop

import com.ralvevex.app7282.model.shop.productdetails.product.ProductModel

data class WishButtonClickedEvent(val product: ProductModel)
