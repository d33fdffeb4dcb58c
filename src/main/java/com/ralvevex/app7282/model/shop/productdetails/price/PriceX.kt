/*
 * Copies each Price into a new list; a null input yields an empty list.
 */
package com.ralvevex.app7282.model.shop.productdetails.price

fun arrayCopy(another: ArrayList<Price>?): ArrayList<Price> {
    val list = arrayListOf<Price>()
    another?.let {
        for (p in another) {
            list.add(p.copy())
        }
    }
    return list
}
