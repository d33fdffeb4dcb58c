package com.ralvevex.app7282.model.shop.productdetails

import com.ralvevex.app7282.model.shop.productdetails.product.ProductModel

/**
 * The cart as it is stored locally between sessions.
 */
data class ProductCartStorageModel(var productModels: ArrayList<ProductModel> = arrayListOf())
