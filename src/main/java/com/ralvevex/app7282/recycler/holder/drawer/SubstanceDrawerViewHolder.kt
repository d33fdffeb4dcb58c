/*
 * Drawer row variant with a white background, brand-colored text and an icon next to the title.
 */
package com.ralvevex.app7282.recycler.holder.drawer

import android.graphics.Color
import android.view.View
import android.widget.ImageView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.DrawerItem

class SubstanceDrawerViewHolder(
    itemView: View,
    brandColor: Int
) : BaseDrawerViewHolder(itemView, brandColor) {

    private val iconView: ImageView = itemView.findViewById(R.id.icon)

    override fun bind(drawerItem: DrawerItem) {
        super.bind(drawerItem)

        // The icon is set after the base bind. An item with a null iconId makes this throw, so
        // items bound here must carry one.
        iconView.apply { setImageResource(drawerItem.iconId!!) }
    }

    override fun getBackgroundColor(): Int = Color.WHITE

    override fun getTextColor(): Int = brandColor

}
