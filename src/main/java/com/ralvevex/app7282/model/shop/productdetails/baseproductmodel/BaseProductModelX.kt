package com.ralvevex.app7282.model.shop.productdetails.baseproductmodel

import com.ralvevex.app7282.model.shop.productdetails.dimension.Dimension

/**
 * The dimension with the lowest price to pay (discount applied) in the currency; null without
 * dimensions.
 */
fun BaseProductModel.lowestPriceDimension(currencyId: Int): Dimension? {
    return dimensions?.minByOrNull { it.discountedPrice(currencyId) }
}

/**
 * True when all dimensions cost the same (discount applied) in the currency, or there are none.
 */
fun isDimensionPriceSame(model: BaseProductModel, currencyId: Int): Boolean {
    return model.dimensions.orEmpty().map { it.discountedPrice(currencyId) }.distinct().size <= 1
}
