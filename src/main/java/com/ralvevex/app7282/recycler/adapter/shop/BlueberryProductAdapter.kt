/*
 * Renders the filtered list of FilterableProductsListAdapter with one fixed layout, passing the
 * MenuController into each EssentialProductViewHolder.
 */
package com.ralvevex.app7282.recycler.adapter.shop

import android.view.ViewGroup
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.recycler.holder.shop.productlist.EssentialProductViewHolder
import com.ralvevex.app7282.util.extension.android.inflate

class BlueberryProductAdapter(
    private val menuController: MenuController
) : FilterableProductsListAdapter<EssentialProductViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EssentialProductViewHolder {
        return EssentialProductViewHolder(parent.inflate(R.layout.item_product_blueberry), menuController)
    }

    override fun onBindViewHolder(holder: EssentialProductViewHolder, position: Int) {
        // getItem reads the filtered list, so positions refer to products matching the current
        // filter, not to the full data.
        holder.bind(getItem(position))
    }
}
