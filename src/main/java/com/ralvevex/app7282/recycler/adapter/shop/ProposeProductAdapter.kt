/*
 * Shows suggested extra products, one AdditionalProduct per row. The MenuController's shop
 * template builds each view holder itself, so both layout and holder type depend on the template.
 * addAll replaces the list and redraws all rows.
 */
package com.ralvevex.app7282.recycler.adapter.shop

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.shop.productdetails.additionalproduct.AdditionalProduct
import com.ralvevex.app7282.recycler.holder.shop.productpropose.BaseProposeProductViewHolder

class ProposeProductAdapter(
    private val menuController: MenuController
) : RecyclerView.Adapter<BaseProposeProductViewHolder>() {
    private val products = ArrayList<AdditionalProduct>()

    /**
     * Clears first, so this replaces rather than appends.
     */
    fun addAll(additionalProducts: List<AdditionalProduct>) {
        products.clear()
        products.addAll(additionalProducts)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseProposeProductViewHolder {
        // viewType is not used, so every row gets the same kind of holder from the template.
        return menuController.shopTemplate.getProposeProductViewHolder(
                LayoutInflater.from(parent.context),
                parent,
                menuController
        )
    }

    override fun onBindViewHolder(holder: BaseProposeProductViewHolder, position: Int) {
        holder.bind(products[position])
    }

    override fun getItemCount(): Int {
        return products.size
    }
}
