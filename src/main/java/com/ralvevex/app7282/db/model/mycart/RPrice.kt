/*
 * Persists a price's amount, currency id and free flag in Realm and converts them back to a Price.
 */
package com.ralvevex.app7282.db.model.mycart

import com.ralvevex.app7282.db.model.RealmConvertAdapter
import com.ralvevex.app7282.model.shop.productdetails.price.Price

import io.realm.Realm
import io.realm.RealmObject

open class RPrice(var value: Double = 0.0, var currencyId: Int = 0, var isFree: Boolean = false)
    : RealmObject(), RealmConvertAdapter<Price> {

    override fun toRealmObject(realm: Realm, price: Price?): RPrice? {
        var rPrice: RPrice? = null

        price?.let {
            // Runs only for a non-null price, needs an open write transaction and creates a new
            // row on each call.
            rPrice = realm.createObject(RPrice::class.java)
            rPrice?.value = it.value
            rPrice?.currencyId = it.currencyId
            rPrice?.isFree = it.isFree
        }

        return rPrice
    }

    /**
     * Input that is null or not an RPrice returns null.
     */
    override fun fromRealm(`object`: RealmObject?): Price? {
        return (`object` as? RPrice)?.let {
            Price(it.value, it.currencyId, it.isFree)
        }
    }
}
