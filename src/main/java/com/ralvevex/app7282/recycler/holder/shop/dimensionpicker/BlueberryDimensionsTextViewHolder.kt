package com.ralvevex.app7282.recycler.holder.shop.dimensionpicker

import android.view.View
import android.widget.TextView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.shop.productdetails.option.Option
import com.ralvevex.app7282.util.extension.android.setVisible

/**
 * Binds a text option row by putting the option's name in the title view and its raw value in the
 * value view, and hides the divider below the row when the option is selected.
 */
class BlueberryDimensionsTextViewHolder(itemView: View) : BaseDimensionViewHolder(itemView) {

    override fun bind(option: Option, isSelected: Boolean) {
        val dimensionTitleTv = itemView.findViewById<TextView>(R.id.dimensionTitleTv)
        dimensionTitleTv.text = option.name
        val value = option.value
        val dimensionValueTv = itemView.findViewById<TextView>(R.id.dimensionValueTv)
        dimensionValueTv.text = value
        val itemDivider = itemView.findViewById<View>(R.id.itemDivider)
        itemDivider.setVisible(!isSelected)
    }
}
