/*
 * Image category row for the violet style whose placeholder getter returns the same drawable as
 * the blueberry variant.
 */
package com.ralvevex.app7282.recycler.holder.shop.category

import android.view.View
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController

class VioletShopImageCategoryViewHolder(itemView: View, menuController: MenuController) :
    BaseShopImageCategoryViewHolder(itemView, menuController) {

    override val placeholderDrawable: Int
        get() = R.drawable.ic_blueberry_placeholder
}
