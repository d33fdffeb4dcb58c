/*
 * Binds a text option row that shows only the option's value; the option's name and the selected
 * flag are not used.
 */
package com.ralvevex.app7282.recycler.holder.shop.dimensionpicker

import android.view.View
import android.widget.TextView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.shop.productdetails.option.Option

class SubstanceDimensionTextViewHolder(itemView: View) : BaseDimensionViewHolder(itemView) {

    override fun bind(option: Option, isSelected: Boolean) {
        val dimensionValueTv = itemView.findViewById<TextView>(R.id.dimensionValueTv)
        dimensionValueTv.text = option.value
    }
}
