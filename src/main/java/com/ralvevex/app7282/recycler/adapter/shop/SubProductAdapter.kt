/*
 * Lists the components of one product, reading them straight from product.components rather than
 * keeping its own list. Row count and content therefore follow that list.
 * updateSubProductFreeState marks every component free or not for the current currency id, then
 * redraws all rows. Each holder also receives the parent product and the MenuController.
 */
package com.ralvevex.app7282.recycler.adapter.shop

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.shop.productdetails.component.setIsFree
import com.ralvevex.app7282.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7282.recycler.holder.shop.SubProductViewHolder
import com.ralvevex.app7282.util.extension.android.inflate

class SubProductAdapter(
    private val product: ProductModel,
    private val menuController: MenuController
) : RecyclerView.Adapter<SubProductViewHolder>() {

    fun updateSubProductFreeState(isFree: Boolean) {
        // Each component is changed in place with the MenuController's currency id, followed by
        // one full redraw.
        product.components.forEach {
            it.setIsFree(isFree, menuController.currency.id)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubProductViewHolder {
        return SubProductViewHolder(
                parent.inflate(menuController.shopTemplate.getProductIngredientsItemLayoutId()),
                product,
                menuController
        )
    }

    override fun onBindViewHolder(holder: SubProductViewHolder, position: Int) {
        holder.bind(product.components[position])
    }

    override fun getItemCount(): Int {
        // The count comes from the product itself, so it changes whenever the product's component
        // list does.
        return product.components.size
    }
}
