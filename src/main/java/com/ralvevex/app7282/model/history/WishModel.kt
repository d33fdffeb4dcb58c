package com.ralvevex.app7282.model.history

import com.ralvevex.app7282.model.file.geekFile.GeekFile
import com.ralvevex.app7282.model.shop.productdetails.price.Price

/**
 * A product on the client's wish list. wishId pages the list; productId opens the product.
 */
data class WishModel(
        val wishId: Int,
        val productId: Int,
        val name: String,
        val prices: List<Price>,
        val files: List<GeekFile>
)
