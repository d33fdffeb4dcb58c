package com.ralvevex.app7282.model.shop.productdetails.dimension

import com.ralvevex.app7282.model.Priceable
import com.ralvevex.app7282.model.shop.Discountable
import com.ralvevex.app7282.model.shop.applyPercentDiscount
import com.ralvevex.app7282.model.shop.productdetails.option.Option
import com.ralvevex.app7282.model.shop.productdetails.price.Price
import com.ralvevex.app7282.model.tool.ShopPriceExtractor

/**
 * One purchasable variant of a product: a combination of options with its own stock
 * (quantityValue), prices and percent discount. quantityInCart is kept by the cart only.
 */
data class Dimension(
        val id: Int = 0,
        val options: ArrayList<Option> = arrayListOf(),
        val quantityValue: Int = 0,
        var prices: ArrayList<Price> = arrayListOf(),
        var discount: Double = 0.0,
        var isDiscounted: Boolean = false
) : Priceable, Discountable {

    var quantityInCart: Int = 0

    override fun price(currencyId: Int): Double = ShopPriceExtractor.extract(prices, currencyId)

    override fun isDiscount(): Boolean = isDiscounted && discount > 0

    override fun discountedPrice(currencyId: Int): Double {
        val price = price(currencyId)
        return if (isDiscount()) applyPercentDiscount(price, discount) else price
    }
}
