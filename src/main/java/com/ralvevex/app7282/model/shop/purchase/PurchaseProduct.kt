package com.ralvevex.app7282.model.shop.purchase

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One ordered cart line: the product, how many, the chosen dimension and the components picked
 * with it (each as a line of its own id and quantity).
 */
@Parcelize
data class PurchaseProduct(
        val productId: Int,
        val quantity: Int,
        val dimensionId: Int? = null,
        val components: ArrayList<PurchaseProduct> = arrayListOf()
) : Parcelable
