package com.ralvevex.app7282.model.shop

/**
 * Request body naming one product, e.g. for adding it to the wish list.
 */
data class ProductIdModel(val productId: Int)
