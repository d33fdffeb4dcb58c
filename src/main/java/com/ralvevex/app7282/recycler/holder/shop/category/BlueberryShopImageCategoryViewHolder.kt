/*
 * Image category row whose placeholder passed to the image download is the blueberry placeholder
 * drawable.
 */
package com.ralvevex.app7282.recycler.holder.shop.category

import android.view.View
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController

class BlueberryShopImageCategoryViewHolder(itemView: View, menuController: MenuController) : BaseShopImageCategoryViewHolder(itemView, menuController) {

    override val placeholderDrawable: Int
        get() = R.drawable.ic_blueberry_placeholder
}
