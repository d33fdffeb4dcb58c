/*
 * Drawer row variant with a brand-colored background and white text; the brand color comes from
 * the constructor.
 */
package com.ralvevex.app7282.recycler.holder.drawer

import android.graphics.Color
import android.view.View

class BlueberryDrawerViewHolder(
    itemView: View, brandColor: Int
) : BaseDrawerViewHolder(itemView, brandColor) {

    override fun getBackgroundColor(): Int = brandColor

    override fun getTextColor(): Int = Color.WHITE

}
