package com.ralvevex.app7282.model.shop.productdetails.component

import com.ralvevex.app7282.model.Priceable
import com.ralvevex.app7282.model.file.geekFile.GeekFile
import com.ralvevex.app7282.model.shop.productdetails.price.Price
import com.ralvevex.app7282.model.tool.ShopPriceExtractor

/**
 * A sub-product (ingredient) that can be added to a product. componentQuantity, when set, caps how
 * many can be picked. The picked amount is split into free and paid units; only paid units cost.
 */
data class Component(
        val id: Int = 0,
        val productName: String = "",
        val files: ArrayList<GeekFile> = arrayListOf(),
        var prices: ArrayList<Price> = arrayListOf(),
        val componentQuantity: Int? = null
) : Priceable {

    var selectedFreeCount: Int = 0
    var selectedNotFreeCount: Int = 0

    override fun price(currencyId: Int): Double = ShopPriceExtractor.extract(prices, currencyId)
}
