package com.ralvevex.app7282.db.model.mycart.newcart

import com.ralvevex.app7282.db.model.RealmConvertAdapter
import com.ralvevex.app7282.model.shop.productdetails.ProductCartStorageModel
import com.ralvevex.app7282.model.shop.productdetails.product.ProductModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.realm.Realm
import io.realm.RealmObject

/**
 * The stored cart: its products kept as one JSON array, so each product comes back whole, with
 * its picked dimension, picked components and quantity in the cart.
 */
open class RProductCartStorageModel(var productModelsJson: String? = null)
    : RealmObject(), RealmConvertAdapter<ProductCartStorageModel> {

    /**
     * Returns an unmanaged row for the caller to insert; a null cart gives null.
     */
    override fun toRealmObject(realm: Realm, cart: ProductCartStorageModel?): RProductCartStorageModel? {
        return cart?.let { RProductCartStorageModel(GSON.toJson(it.productModels)) }
    }

    override fun fromRealm(`object`: RealmObject?): ProductCartStorageModel? {
        return (`object` as? RProductCartStorageModel)?.let {
            val productModels: ArrayList<ProductModel>? = GSON.fromJson(it.productModelsJson, PRODUCT_LIST_TYPE)
            ProductCartStorageModel(productModels ?: arrayListOf())
        }
    }

    companion object {
        private val GSON = Gson()
        private val PRODUCT_LIST_TYPE = object : TypeToken<ArrayList<ProductModel>>() {}.type
    }
}
