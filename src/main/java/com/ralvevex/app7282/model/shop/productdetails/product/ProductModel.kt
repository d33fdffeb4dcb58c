/*
 * Describes a shop product read from JSON, plus cart state held in quantityInCart and
 * pickedComponents. totalPrice multiplies the product's price for one currency by the cart
 * quantity, using the picked dimension when set, then adds each picked component's total.
 */
package com.ralvevex.app7282.model.shop.productdetails.product

import com.ralvevex.app7282.model.TotalPriceable
import com.ralvevex.app7282.model.file.geekFile.GeekFile
import com.ralvevex.app7282.model.shop.productdetails.Description
import com.ralvevex.app7282.model.shop.productdetails.additionalproduct.AdditionalProduct
import com.ralvevex.app7282.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app7282.model.shop.productdetails.component.Component
import com.ralvevex.app7282.model.shop.productdetails.component.totalPrice
import com.google.gson.annotations.SerializedName

/**
 * JSON key isAnyComponent maps to hasComponents; quantityInCart and pickedComponents carry no
 * serialized names and are the cart-side inputs to totalPrice.
 */
open class ProductModel(@SerializedName("additionalProducts") val additionalProducts: ArrayList<AdditionalProduct> = arrayListOf(),
                        @SerializedName("barcode") val barcode: String? = null,
                        @SerializedName("components") val components: ArrayList<Component> = arrayListOf(),
                        @SerializedName("descriptions") val descriptions: ArrayList<Description>? = null,
                        @SerializedName("files") val files: ArrayList<GeekFile> = arrayListOf(),
                        @SerializedName("id") val id: Int = 0,
                        @SerializedName("isAnyComponent") val hasComponents: Boolean = false,
                        @SerializedName("isWished") var isWished: Boolean = false,
                        @SerializedName("name") val name: String = "",
                        @SerializedName("numberOfFreeComponents") val numberOfFreeComponents: Int = 0,
                        @SerializedName("productsForSet") val productsForSet: ArrayList<AdditionalProduct> = arrayListOf(),
                        @SerializedName("quantity") val quantity: Int = 0,
                        @SerializedName("categoryName") val categoryName: String = "",
                        @SerializedName("isDeleted") val isDeleted: Boolean = false,
                        var quantityInCart: Int = 0,
                        val pickedComponents: ArrayList<Component> = arrayListOf() 

) : BaseProductModel(), TotalPriceable {
	
	/**
	 * Adds no copying of its own, so the lists are shared only as far as the base clone does.
	 */
	override fun clone(): Any {
		return super.clone()
	}
	
	override fun totalPrice(currencyId: Int): Double {
		// Read once into a local so the null check and the run block see one value.
		val pickedDimension = pickedDimension
		// Inside run the picked dimension is the innermost receiver, so its discountedPrice is
		// used if it has one; with no dimension the product's own price is used. Example: quantity
		// 2 at 10.0 gives 20.0.
		val totalPrice = pickedDimension?.run { discountedPrice(currencyId) * quantityInCart } ?: quantityInCart * discountedPrice(currencyId)
		var componentsPrice = 0.0
		// Component totals are added regardless of quantityInCart; totals of 3.0 and 1.5 turn 20.0
		// into 24.5, and an empty list adds nothing.
		for (component in pickedComponents) {
			componentsPrice += component.totalPrice(currencyId)
		}
		return totalPrice + componentsPrice
	}
	
}
