/*
 * Shows a shop category's name, and a tap on the row root asks the menu controller's navigation
 * controller to open that category. Subclasses extend bind to show more fields.
 */
package com.ralvevex.app7282.recycler.holder.shop.category

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.shop.ShopCategoryModel
import com.ralvevex.app7282.util.extension.android.view

open class BaseShopCategoryViewHolder(
    itemView: View,
    protected val menuController: MenuController
) : RecyclerView.ViewHolder(itemView) {

    private val title: TextView by view(R.id.category_title_tv)
    private lateinit var category: ShopCategoryModel

    /**
     * The listener reads the lateinit category, so a tap before the first bind throws
     * UninitializedPropertyAccessException, and after a rebind it opens the newest category.
     */
    init {
        itemView.findViewById<View>(R.id.category_item_root).setOnClickListener { onCategoryClicked() }
    }

    open fun bind(category: ShopCategoryModel) {
        this.category = category
        title.text = category.name
    }

    private fun onCategoryClicked() {
        menuController.navigationController.goShopCategory(category)
    }
}
