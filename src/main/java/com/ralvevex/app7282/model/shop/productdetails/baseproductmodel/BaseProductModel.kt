package com.ralvevex.app7282.model.shop.productdetails.baseproductmodel

import android.os.Parcel
import android.os.Parcelable
import com.ralvevex.app7282.model.Priceable
import com.ralvevex.app7282.model.shop.Discountable
import com.ralvevex.app7282.model.shop.applyPercentDiscount
import com.ralvevex.app7282.model.shop.productdetails.component.totalQuantity
import com.ralvevex.app7282.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app7282.model.shop.productdetails.price.Price
import com.ralvevex.app7282.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7282.model.tool.ShopPriceExtractor
import com.google.gson.Gson

/**
 * Prices, percent discount and dimensions shared by products and proposed products. When
 * hasAnyDimension is set, prices come from the dimensions; pickedDimension is the one chosen for
 * the cart.
 */
abstract class BaseProductModel : Priceable, Discountable, Parcelable, Cloneable {

    var prices: ArrayList<Price> = arrayListOf()
    var discount: Double = 0.0
    var isDiscounted: Boolean = false
    var hasAnyDimension: Boolean = false
    var dimensions: ArrayList<Dimension>? = null
    var pickedDimension: Dimension? = null

    override fun price(currencyId: Int): Double = ShopPriceExtractor.extract(prices, currencyId)

    override fun isDiscount(): Boolean = isDiscounted && discount > 0

    override fun discountedPrice(currencyId: Int): Double {
        val price = price(currencyId)
        return if (isDiscount()) applyPercentDiscount(price, discount) else price
    }

    /**
     * Shallow: the copy shares lists, dimensions and components with this model.
     */
    public override fun clone(): Any = super.clone()

    /**
     * Cart entries are equal when they are the same product with the same picked dimension and the
     * same picked components in the same quantities, so adding such a product again raises the
     * quantity of the entry already in the cart. Other models are equal only to themselves.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (this !is ProductModel || other !is ProductModel) return false
        return id == other.id
                && pickedDimension?.id == other.pickedDimension?.id
                && pickedComponents.map { it.id to it.totalQuantity() } == other.pickedComponents.map { it.id to it.totalQuantity() }
    }

    override fun hashCode(): Int = if (this is ProductModel) id else super.hashCode()

    override fun describeContents(): Int = 0

    /**
     * Writes the concrete class and the whole model as JSON, so a subclass comes back as itself
     * with all its fields, picked dimension and components included.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(javaClass.name)
        parcel.writeString(GSON.toJson(this))
    }

    companion object {

        private val GSON = Gson()

        @JvmField
        val CREATOR = object : Parcelable.Creator<BaseProductModel> {

            override fun createFromParcel(parcel: Parcel): BaseProductModel {
                val modelClass = Class.forName(parcel.readString()!!, true, BaseProductModel::class.java.classLoader)
                return GSON.fromJson(parcel.readString(), modelClass) as BaseProductModel
            }

            override fun newArray(size: Int): Array<BaseProductModel?> = arrayOfNulls(size)
        }
    }
}
