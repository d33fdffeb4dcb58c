/*
 * Shows shop categories, one ShopCategoryModel per row. View holders are built by the
 * MenuController's shop template, which is told at creation whether these are internal categories.
 * addAll replaces the list and redraws it, and isEmpty reports whether any rows exist.
 */
package com.ralvevex.app7282.recycler.adapter.shop

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.shop.ShopCategoryModel
import com.ralvevex.app7282.recycler.holder.shop.category.BaseShopCategoryViewHolder

class ShopCategoryAdapter(
    private val menuController: MenuController,
    private val isInternalCategory: Boolean
) : RecyclerView.Adapter<BaseShopCategoryViewHolder>() {
    private val list = arrayListOf<ShopCategoryModel>()
    fun isEmpty(): Boolean = list.isEmpty()

    /**
     * Clearing first makes this a replace, so a second call drops the earlier categories.
     */
    fun addAll(categories: List<ShopCategoryModel>) {
        list.clear()
        list.addAll(categories)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseShopCategoryViewHolder {
        // isInternalCategory is fixed per adapter, so every holder it creates gets the same flag.
        return menuController.shopTemplate.getShopCategoriesViewHolder(
                inflater = LayoutInflater.from(parent.context),
                parent = parent,
                menuController = menuController,
                internalCategory = isInternalCategory
        )
    }

    override fun onBindViewHolder(holder: BaseShopCategoryViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
