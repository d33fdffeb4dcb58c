/*
 * Supplies a filterable product list with rows built from the violet product layout. Each row is
 * bound by an EssentialProductViewHolder that shares this adapter's MenuController, while
 * FilterableProductsListAdapter holds the items.
 */
package com.ralvevex.app7282.recycler.adapter.shop

import android.view.ViewGroup
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.recycler.holder.shop.productlist.EssentialProductViewHolder
import com.ralvevex.app7282.util.extension.android.inflate

class VioletProductAdapter(private val menuController: MenuController) : FilterableProductsListAdapter<EssentialProductViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EssentialProductViewHolder {
        return EssentialProductViewHolder(parent.inflate(R.layout.item_product_violet), menuController)
    }

    override fun onBindViewHolder(holder: EssentialProductViewHolder, position: Int) {
        // getItem comes from FilterableProductsListAdapter, so this binds whatever item that base
        // class holds at this position.
        holder.bind(getItem(position))
    }
}
