/*
 * Fills the price TextViews for product list items and product details screens. Both entry points
 * pick what to price: the picked or first dimension, the lowest-priced dimension, or the product
 * itself. They then call updatePrice, which hides the old-price view and shows the regular price,
 * or updateDiscountPrice, which shows the regular price struck through in the old-price view and
 * the discounted price in the main view. When prices are hidden, only priceView is hidden and the
 * other views are left as they are. getValidCurrency supplies the currency for the details screen.
 */
package com.ralvevex.app7282.recycler.util

import android.graphics.Paint
import android.widget.TextView

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.Priceable
import com.ralvevex.app7282.model.settings.Currency
import com.ralvevex.app7282.model.shop.Discountable
import com.ralvevex.app7282.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app7282.model.shop.productdetails.baseproductmodel.isDimensionPriceSame
import com.ralvevex.app7282.model.shop.productdetails.baseproductmodel.lowestPriceDimension
import com.ralvevex.app7282.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app7282.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7282.util.formatPrice
import com.ralvevex.app7282.util.extension.android.setVisible

fun showListProductPrices(isPriceHidden: Boolean, model: BaseProductModel, currency: Currency, startFromLabel: TextView? = null, priceView: TextView, oldPriceView: TextView? = null) {
    val dimensionPriceSame = isDimensionPriceSame(model, currency.id)
    if (isPriceHidden) {
        priceView.setVisible(false)
    } else {
        if (model.hasAnyDimension) {
            // The "start from" label shows only when the dimensions of this product have different
            // prices in this currency.
            startFromLabel?.setVisible(!dimensionPriceSame)
            // An explicitly picked dimension wins over the first dimension in the list.
            val dimension = model.pickedDimension ?: model.dimensions?.first()
            if (dimension != null) {
                if (dimension.isDiscount()) {
                    updateDiscountPrice(oldPriceView, priceView, currency, dimension, dimension)
                } else {
                    updatePrice(oldPriceView, priceView, currency, dimension)
                }
            } else {
                // Reached only when there is no picked dimension and the dimension list is null,
                // so the price falls back to the cheapest dimension.
                val lowestDimension = model.lowestPriceDimension(currency.id)
                updatePrice(oldPriceView, priceView, currency, lowestDimension!!)
            }
        } else {
            // With no dimensions, the label is hidden when prices are the same; otherwise its
            // current visibility is left untouched.
            if (dimensionPriceSame && startFromLabel != null)
                startFromLabel.setVisible(false)
            if (model.isDiscount()) {
                // The product acts as both the Priceable (regular price) and the Discountable
                // (discounted price).
                updateDiscountPrice(oldPriceView, priceView, currency, model, model)
            } else {
                updatePrice(oldPriceView, priceView, currency, model)
            }
        }
    }
}

fun initPriceProductDetails(isPriceHidden: Boolean, model: ProductModel, menuController: MenuController, dimension: Dimension?, priceView: TextView, oldPriceView: TextView? = null) {
    val currency = getValidCurrency(menuController)
    if (isPriceHidden) {
        priceView.setVisible(false)
    } else {
        // A dimension price is used only when the product has dimensions and a dimension was
        // passed in; otherwise the product's own price is shown.
        if (model.hasAnyDimension && dimension != null) {
            if (dimension.isDiscount()) {
                updateDiscountPrice(oldPriceView, priceView, currency, dimension, dimension)
            } else {
                updatePrice(oldPriceView, priceView, currency, dimension)
            }
        } else {
            if (model.isDiscount()) {
                updateDiscountPrice(oldPriceView, priceView, currency, model, model)
            } else {
                updatePrice(oldPriceView, priceView, currency, model)
            }
        }
    }
}

/**
 * Passes a null dimension, so this overload always prices the product itself.
 */
fun initPriceProductDetails(isPriceHidden: Boolean, model: ProductModel, menuController: MenuController, priceView: TextView, oldPriceView: TextView) {
    initPriceProductDetails(isPriceHidden, model, menuController, null, priceView, oldPriceView)
}

// Falls back to the first available currency when the selected one is not offered
fun getValidCurrency(menuController: MenuController): Currency {
    val currentCurrency = menuController.currency
    val availableCurrencies = menuController.appConfigStorage.availableCurrencies
    // For example, a selected id of 2 with available ids [1, 2] is valid; with [1, 3] it is not,
    // and the first entry (id 1) is used.
    val valid = availableCurrencies?.filter { it.id == currentCurrency.id }?.any() ?: false
    // A null or empty list keeps the selected currency.
    return if (valid) currentCurrency else availableCurrencies?.firstOrNull() ?: currentCurrency
}

private fun updatePrice(oldPriceView: TextView?, priceView: TextView, currency: Currency, priceable: Priceable) {
    oldPriceView?.setVisible(false)
    priceView.text = formatPrice(currency, priceable.price(currency.id))
}

private fun updateDiscountPrice(oldPriceView: TextView?, priceView: TextView, currency: Currency, priceable: Priceable, discountable: Discountable) {
    oldPriceView?.apply {
        setVisible(true)
        // OR-ing adds the strike-through flag while keeping the view's other paint flags.
        paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        text = formatPrice(currency, priceable.price(currency.id))
    }
    // The main view shows the discounted price, while the regular price appears struck through
    // above it.
    priceView.text = formatPrice(currency, discountable.discountedPrice(currency.id))
}
