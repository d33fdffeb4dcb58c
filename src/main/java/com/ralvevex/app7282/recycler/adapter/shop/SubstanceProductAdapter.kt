/*
 * Supplies a filterable product list with rows built from the substance product layout. Each row
 * is bound by a SubstanceProductViewHolder that shares this adapter's MenuController, while
 * FilterableProductsListAdapter holds the items.
 */
package com.ralvevex.app7282.recycler.adapter.shop

import android.view.ViewGroup
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.recycler.holder.shop.productlist.SubstanceProductViewHolder
import com.ralvevex.app7282.util.extension.android.inflate

class SubstanceProductAdapter(private val menuController: MenuController) : FilterableProductsListAdapter<SubstanceProductViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubstanceProductViewHolder {
        return SubstanceProductViewHolder(parent.inflate(R.layout.item_product_substance), menuController)
    }

    override fun onBindViewHolder(holder: SubstanceProductViewHolder, position: Int) {
        // getItem comes from FilterableProductsListAdapter, so this binds whatever item that base
        // class holds at this position.
        holder.bind(getItem(position))
    }
}
