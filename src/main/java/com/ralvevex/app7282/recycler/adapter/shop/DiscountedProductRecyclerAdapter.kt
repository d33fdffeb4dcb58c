/*
 * Shows discounted products in rows whose layout comes from the MenuController's shop template.
 * Each row is bound with its product and the MenuController's currency.
 */
package com.ralvevex.app7282.recycler.adapter.shop

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app7282.recycler.holder.shop.productpropose.ItemDiscountedProductViewHolder
import com.ralvevex.app7282.util.extension.android.inflate

class DiscountedProductRecyclerAdapter(
    private val menuController: MenuController
) : RecyclerView.Adapter<ItemDiscountedProductViewHolder>() {
    private val productList = ArrayList<DiscountedProductModel>()

    /**
     * The list is cleared first, so this replaces the contents, and calling it twice shows only
     * the second list.
     */
    fun addAll(productModels: List<DiscountedProductModel>) {
        productList.clear()
        productList.addAll(productModels)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): ItemDiscountedProductViewHolder {
        return ItemDiscountedProductViewHolder(viewGroup.inflate(menuController.shopTemplate.getDiscountedProductItemLayoutId()))
    }

    override fun onBindViewHolder(
        itemDiscountedProductViewHolder: ItemDiscountedProductViewHolder,
        position: Int
    ) {
        // Currency is read on every bind, so a currency change shows only after the rows are
        // rebound.
        itemDiscountedProductViewHolder.bind(productList[position], menuController.currency)
    }

    override fun getItemCount(): Int {
        return productList.size
    }
}
